/*
 * Refreshes the activity's download icon when a broadcast with the action
 * AppConstants.netAyCountKey arrives; broadcasts with any other action are ignored.
 */
package com.nornenix.wifi160.activity.file.pcfiletype;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nornenix.wifi160.activity.config.AppConstants;

final class VideoRefreshReceiver extends BroadcastReceiver {
	final VideoActivity activity;

	VideoRefreshReceiver(VideoActivity videoActivity) {
		activity = videoActivity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(AppConstants.netAyCountKey)) {
			activity.refreshDownloadIcon();
		}
	}
}
