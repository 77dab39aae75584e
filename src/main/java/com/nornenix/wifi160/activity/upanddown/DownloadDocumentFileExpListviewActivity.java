package com.nornenix.wifi160.activity.upanddown;

import android.os.Bundle;

import com.nornenix.wifi160.model.DownloadFile;

import java.util.ArrayList;
import java.util.List;

/**
 * 已下载的文档
 */
public class DownloadDocumentFileExpListviewActivity extends DownloadFileExpListviewActivity {

	// 勾选的文件，删除按钮读它
	static List<DownloadFile> selectedItems = new ArrayList<DownloadFile>();

	// 通过handler发送指定what的消息
	static void sendHandlerMessage(DownloadDocumentFileExpListviewActivity activity, int what) {
		activity.handler.sendEmptyMessage(what);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		checkedFiles = selectedItems;
		loadThread = new DocumentTransferThread(this);
		handler = new DownloadDocumentHandler(this);
		super.onCreate(savedInstanceState);
		operationBar.setOnClickListener(new DownloadDocumentClickListener(this));
		listView.setOnChildClickListener(new DocumentOpenClickListener(this));
	}
}
