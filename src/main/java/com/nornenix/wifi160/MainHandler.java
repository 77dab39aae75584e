/*
 * Runs on the looper it was created on and toggles MainActivity's openButton: message 0 shows it,
 * message 1 removes it from layout, and any other message is ignored.
 */
package com.nornenix.wifi160;

import android.os.Handler;
import android.os.Message;
import android.view.View;

 final class MainHandler extends Handler {
	final MainActivity activity;
	MainHandler(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 0) {
			activity.openButton.setVisibility(View.VISIBLE);
		} else if (msg.what == 1) {
			activity.openButton.setVisibility(View.GONE);
		}
	}
}
