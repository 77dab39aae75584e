/*
 * Handles a tap on a disk row. It reports the tapped position to StatReporter and then opens
 * FileManagerActivity with the row's MyFile and its name as extras. Before starting that screen it
 * resets the shared static mode from this screen's own launch intent.
 */
package com.nornenix.wifi160.activity.file;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.net.vo.MyFile;
import com.nornenix.wifi160.report.StatReporter;

/* 点击文件夹时 进入下一级目录 */
final class FileItemClickListener implements AdapterView.OnItemClickListener {

	final PCDiskManagerActivity activity;

	FileItemClickListener(PCDiskManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// From here on currentPath is an empty string rather than null.
		if (activity.currentPath == null) {
			activity.currentPath = "";
		}

		// position indexes fileItems directly, so the list must be the same one the adapter is
		// showing.
		MyFile f = activity.fileItems.get(position).getFile();

		// 按点击位置上报统计
		if (position == 0) {
			StatReporter.getInstance().schedule(42,
					activity.getApplicationContext());
		} else if (position == 1) {
			StatReporter.getInstance().schedule(43,
					activity.getApplicationContext());
		} else {
			StatReporter.getInstance().schedule(44,
					activity.getApplicationContext());
		}

		Intent intent = new Intent(activity, FileManagerActivity.class);
		intent.putExtra("diskName", f.getName());
		intent.putExtra("_myFile", f);
		// The description is compared with a fixed label; only on a match does the extra carry the
		// localized desktop string.
		if ("我的桌面".equals(f.getDesc()))
			intent.putExtra("checkPathName", activity.getString(R.string.my_desktop));
		// this disk screen's own mode: another disk screen (a category's "+") may have changed it
		PCDiskManagerActivity.mode = activity.getIntent().getIntExtra("AddORDownload", 0);
		activity.startActivity(intent);
	}
}
