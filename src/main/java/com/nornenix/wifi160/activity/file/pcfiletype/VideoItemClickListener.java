/*
 * Turns a tap on a video-category row into a folder view. The click handler reads the tapped row's
 * file name from items, picks a path label from type, and starts FileManagerActivity with both as
 * extras.
 */
package com.nornenix.wifi160.activity.file.pcfiletype;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.file.FileManagerActivity;
import com.nornenix.wifi160.activity.file.PCDiskManagerActivity;

/**
 * 点击列表，触发的监听类
 */
final class VideoItemClickListener implements AdapterView.OnItemClickListener {
	final VideoActivity activity;

	VideoItemClickListener(VideoActivity videoActivity) {
		activity = videoActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The static mode field is reset to 0 before every launch from this list.
		PCDiskManagerActivity.mode = 0;
		Intent intent = new Intent(activity, FileManagerActivity.class);
		intent.putExtra("diskName", activity.items.get(position).getFile().getName());
		// type 0 to 3 selects one of four string resources as checkPathName; for example, 0 sends
		// the cy_foader string. Any other value leaves checkPathName out of the intent.
		switch (activity.type) {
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
