package com.nornenix.wifi160.activity.upanddown;

import android.os.Bundle;

/**
 * 已下载的文档
 */
public class DownloadDocumentFileExpListviewActivity extends DownloadFileExpListviewActivity {

	// 通过handler发送指定what的消息
	static void sendHandlerMessage(DownloadDocumentFileExpListviewActivity activity, int what) {
		activity.handler.sendEmptyMessage(what);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		loadThread = new DocumentTransferThread(this);
		handler = new DownloadDocumentHandler(this);
		super.onCreate(savedInstanceState);
		operationBar.setOnClickListener(new DownloadDocumentClickListener(this));
		listView.setOnChildClickListener(new DocumentOpenClickListener(this));
	}
}
