package com.nornenix.wifi160.activity.upanddown;

import android.os.Bundle;

/**
 * 已下载的图片
 */
public class DownloadImageFileExpListviewActivity extends DownloadFileExpListviewActivity {

	// 通过handler发送列表已加载的消息（what = 1）
	void sendHandlerMessage() {
		handler.sendEmptyMessage(1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		loadThread = new ImageRefreshThread(this);
		handler = new ImageListHandler(this);
		super.onCreate(savedInstanceState);
		operationBar.setOnClickListener(new ImageDeleteClickListener(this));
		listView.setOnChildClickListener(new ImageOpenClickListener(this));
	}
}
