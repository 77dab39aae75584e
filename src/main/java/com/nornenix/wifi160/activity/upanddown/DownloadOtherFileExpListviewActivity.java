package com.nornenix.wifi160.activity.upanddown;

import android.os.Bundle;

import com.nornenix.wifi160.model.DownloadFile;

import java.util.ArrayList;
import java.util.List;

/**
 * 已下载的其他文件
 */
public class DownloadOtherFileExpListviewActivity extends DownloadFileExpListviewActivity {

	// 勾选的文件，删除按钮读它
	static List<DownloadFile> selectedFiles = new ArrayList<DownloadFile>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		checkedFiles = selectedFiles;
		loadThread = new OtherFileRefreshThread(this);
		handler = new OtherFileListHandler(this);
		super.onCreate(savedInstanceState);
		operationBar.setOnClickListener(new OtherFileDeleteClickListener(this));
		listView.setOnChildClickListener(new OtherFileOpenClickListener(this));
	}
}
