package com.nornenix.wifi160.activity.upanddown;

import android.os.Bundle;

import com.nornenix.wifi160.activity.listview.sectionplus.ListSection;
import com.nornenix.wifi160.model.DownloadFile;

import java.util.ArrayList;
import java.util.List;

/**
 * 已下载的图片
 */
public class DownloadImageFileExpListviewActivity extends DownloadFileExpListviewActivity {

	// 勾选的文件，删除按钮读它
	static List<DownloadFile> selectedFiles = new ArrayList<DownloadFile>();

	// 通过handler发送列表已加载的消息（what = 1）
	void sendHandlerMessage(List<ListSection> sections) {
		handler.obtainMessage(1, sections).sendToTarget();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		checkedFiles = selectedFiles;
		loadThread = new ImageRefreshThread(this);
		handler = new ImageListHandler(this);
		super.onCreate(savedInstanceState);
		operationBar.setOnClickListener(new ImageDeleteClickListener(this));
		listView.setOnChildClickListener(new ImageOpenClickListener(this));
	}
}
