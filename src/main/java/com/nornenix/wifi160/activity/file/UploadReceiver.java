/*
 * Asks the upload screen to refresh its download indicator when a broadcast with the
 * AppConstants.netAyCountKey action arrives.
 */
package com.nornenix.wifi160.activity.file;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nornenix.wifi160.activity.config.AppConstants;

final class UploadReceiver extends BroadcastReceiver {
	final UploadManagerActivity activity;

	UploadReceiver(UploadManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Only this action triggers a refresh; any other action that reaches the receiver is
		// ignored.
		if (intent.getAction().equals(AppConstants.netAyCountKey)) {
			activity.refreshDownloadIndicator();
		}
	}
}
