/*
 * Handler that, for every message whatever its what code, dismisses the owning sd-card activity's
 * loading indicator and then passes the message on to the default handling.
 */
package com.nornenix.wifi160.activity.photoview;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class SdCardHandler extends Handler {
	final ViewPagerSdCardActivity activity;

	SdCardHandler(ViewPagerSdCardActivity sdCardActivity) {
		activity = sdCardActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		Intent intent = new Intent();
		int what = msg.what;
		activity.dismissLoading();
		super.handleMessage(msg);
	}
}
