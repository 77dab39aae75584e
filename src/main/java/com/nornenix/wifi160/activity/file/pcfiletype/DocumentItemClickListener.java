/*
 * Turns a tap on a document row into a folder view. The click handler reads the tapped row's file
 * name from the activity's items list, picks a path label from the activity's classifyType, and
 * starts FileManagerActivity with both as extras.
 */
package com.nornenix.wifi160.activity.file.pcfiletype;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.file.FileManagerActivity;
import com.nornenix.wifi160.activity.file.PCDiskManagerActivity;

/**
 * 选择列表文件的监听类，处理进入所在文件夹下一级文件夹操作。
 */
final class DocumentItemClickListener implements AdapterView.OnItemClickListener {
	final DocumentActivity activity;

	DocumentItemClickListener(DocumentActivity documentActivity) {
		activity = documentActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The static mode field is reset to 0 before every launch from this list.
		PCDiskManagerActivity.mode = 0;
		Intent intent = new Intent(activity, FileManagerActivity.class);
		intent.putExtra("diskName", activity.items.get(position).getFile().getName());
		// classifyType 0 to 3 selects one of four string resources as checkPathName; for example,
		// 2 sends the pc_video string. Any other value adds no checkPathName extra at all.
		switch (activity.classifyType) {
		case 0:
			intent.putExtra("checkPathName", activity.getString(R.string.cy_foader));
			break;
		case 1:
			intent.putExtra("checkPathName", activity.getString(R.string.pc_img));
			break;
		case 2:
			intent.putExtra("checkPathName", activity.getString(R.string.pc_video));
			break;
		case 3:
			intent.putExtra("checkPathName", activity.getString(R.string.pc_audio));
			break;
		}
		activity.startActivity(intent);
	}
}
