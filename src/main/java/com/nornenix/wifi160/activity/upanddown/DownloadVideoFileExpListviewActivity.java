package com.nornenix.wifi160.activity.upanddown;

import android.os.Bundle;

import com.nornenix.wifi160.model.DownloadFile;

import java.util.ArrayList;
import java.util.List;

/**
 * 已下载的视频
 */
public class DownloadVideoFileExpListviewActivity extends DownloadFileExpListviewActivity {

	// 勾选的文件，删除按钮读它
	static List<DownloadFile> selectedFiles = new ArrayList<DownloadFile>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		checkedFiles = selectedFiles;
		loadThread = new VideoRefreshThread(this);
		handler = new VideoListHandler(this);
		super.onCreate(savedInstanceState);
		operationBar.setOnClickListener(new VideoDeleteClickListener(this));
		listView.setOnChildClickListener(new VideoOpenClickListener(this));
	}
}
