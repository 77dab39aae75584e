/*
 * Applies background results to the phone file list. Whatever the message code, including unknown
 * ones, it then refreshes the adapter, shows or hides the empty view, and dismisses the loading
 * indicator.
 */
package com.nornenix.wifi160.activity.backup;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.nornenix.wifi160.LoginActivity;
import com.nornenix.wifi160.adapter.FileListAdapter2;
import com.nornenix.wifi160.model.SyncItem;

final class ListUpdateHandler extends Handler{

	final PhoneOtherManagerActivity activity;

	ListUpdateHandler(PhoneOtherManagerActivity phoneOtherManagerActivity) {
		this.activity = phoneOtherManagerActivity;
	}
	
  // Message Types:
  //   1: Update File List
  //   2: Upload Task handed over
  //  -1: Error
  // -10: Link error, back to login
	@Override
	public final void handleMessage(Message message) {
		
		switch (message.what) {
		case -1:
			Toast.makeText(activity.getApplicationContext(),(String)message.obj, Toast.LENGTH_SHORT).show();
			break;
		case -10:
			Toast.makeText(activity.getApplicationContext(),(String)message.obj, Toast.LENGTH_SHORT).show();
			// Tasks are cleared before the login screen is opened.
			activity.clearTasks();
			activity.startActivity(new Intent(activity, LoginActivity.class));
			break;
		case 1:
			// A new adapter is built over the current fileItems on each list load.
			activity.adapter = new FileListAdapter2(activity,activity.fileItems,activity);
			activity.fileListView.setAdapter(activity.adapter);
			PhoneOtherManagerActivity.updatePathViews(activity);
			break;
		case 2:
			activity.uploadButtonLayout.setVisibility(View.GONE);
			for (SyncItem item : activity.fileItems) {
				// 上传后清除所有文件的选择
					item.setCancelled(false);
			}
			// The same list is handed back so the adapter sees the reset flags.
			activity.adapter.setFiles(activity.fileItems);
			break;
		default:
			break;
		}
		
		// adapter is null at initial Activity Start.
		if(activity.adapter != null) {
			activity.adapter.notifyDataSetChanged();		
		}
		
		// The empty view shows when there is no adapter or it has zero rows.
		if ((activity.adapter!= null) && (activity.adapter.getCount() > 0)) {
			activity.emptyView.setVisibility(View.GONE);
		} else {
			activity. emptyView.setVisibility(View.VISIBLE);
		}
		// Loading is dismissed for errors as well as successes.
		activity.dismissLoading();
		super.handleMessage(message);
	}
	
}
