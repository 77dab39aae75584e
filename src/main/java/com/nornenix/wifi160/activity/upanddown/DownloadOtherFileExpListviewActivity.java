package com.nornenix.wifi160.activity.upanddown;

import android.os.Bundle;

/**
 * 已下载的其他文件
 */
public class DownloadOtherFileExpListviewActivity extends DownloadFileExpListviewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		loadThread = new OtherFileRefreshThread(this);
		handler = new OtherFileListHandler(this);
		super.onCreate(savedInstanceState);
		operationBar.setOnClickListener(new OtherFileDeleteClickListener(this));
		listView.setOnChildClickListener(new OtherFileOpenClickListener(this));
	}
}
