/*
 * Moves the local browser one level up when a broadcast with AppConstants.uploadFilePathKey
 * arrives, unless the current path is already the external storage root.
 */
package com.nornenix.wifi160.activity.file;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.application.AppContext;

final class OtherManagerReceiver extends BroadcastReceiver{
	final OtherManagerActivity activity;

	OtherManagerReceiver(OtherManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals(AppConstants.uploadFilePathKey)){
			OtherManagerActivity.isGoingBack = false;
			if(!OtherManagerActivity.currentPath.equals(AppConstants.externalStoragePath)){
				// Cuts at the last "/", e.g. "/sdcard/DCIM/x" gives "/sdcard/DCIM", then queues a
				// reload of that folder.
				OtherManagerActivity.currentPath = OtherManagerActivity.currentPath.substring(0, OtherManagerActivity.currentPath.lastIndexOf("/"));
				activity.showLoading(activity.getString(R.string.searchingdata));
				AppContext.threadPool.execute(activity.loadThread);
			}
		}
	}
}
