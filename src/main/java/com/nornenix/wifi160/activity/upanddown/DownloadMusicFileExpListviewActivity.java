package com.nornenix.wifi160.activity.upanddown;

import android.os.Bundle;

/**
 * 已下载的音乐
 */
public class DownloadMusicFileExpListviewActivity extends DownloadFileExpListviewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		loadThread = new MusicRefreshThread(this);
		handler = new MusicListHandler(this);
		super.onCreate(savedInstanceState);
		operationBar.setOnClickListener(new MusicDeleteClickListener(this));
		listView.setOnChildClickListener(new MusicOpenClickListener(this));
	}
}
