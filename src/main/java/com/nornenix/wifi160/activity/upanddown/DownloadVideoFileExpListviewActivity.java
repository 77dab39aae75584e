package com.nornenix.wifi160.activity.upanddown;

import android.os.Bundle;

/**
 * 已下载的视频
 */
public class DownloadVideoFileExpListviewActivity extends DownloadFileExpListviewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		loadThread = new VideoRefreshThread(this);
		handler = new VideoListHandler(this);
		super.onCreate(savedInstanceState);
		operationBar.setOnClickListener(new VideoDeleteClickListener(this));
		listView.setOnChildClickListener(new VideoOpenClickListener(this));
	}
}
