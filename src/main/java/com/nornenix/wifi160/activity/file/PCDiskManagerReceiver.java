/*
 * Broadcast receiver kept with a PCDiskManagerActivity; the action of each received intent is
 * compared with AppConstants.netAyCountKey.
 */
package com.nornenix.wifi160.activity.file;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nornenix.wifi160.activity.config.AppConstants;

final class PCDiskManagerReceiver extends BroadcastReceiver{
	final PCDiskManagerActivity activity;

	PCDiskManagerReceiver(PCDiskManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		intent.getAction().equals(AppConstants.netAyCountKey);
	}
}
