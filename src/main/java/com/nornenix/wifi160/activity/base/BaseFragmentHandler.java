/*
 * Handles messages for a BaseFragmentActivity: what 1 dismisses that class's static loading
 * dialog, and what -1 shows msg.obj as a long toast and needs a String; other codes go only to the
 * base Handler.
 */
package com.nornenix.wifi160.activity.base;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class BaseFragmentHandler extends Handler {
	final BaseFragmentActivity activity;

	BaseFragmentHandler(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			BaseFragmentActivity.dismissLoading();
			break;
		}
		case -1: {
			Toast.makeText(activity.getApplicationContext(), (String) msg.obj,
					Toast.LENGTH_LONG).show();
			break;
		}
		}
		super.handleMessage(msg);
	}
}
