/*
 * Handles messages for a BaseActivity: what 1 dismisses the shared loading dialog, and what -1
 * shows msg.obj, which must be a String, as a long toast; other codes only reach the base Handler.
 */
package com.nornenix.wifi160.activity.base;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

final class BaseActivityHandler extends Handler {
	final BaseActivity activity;

	BaseActivityHandler(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			BaseActivity.dismissLoading();
			break;
		}
		case -1: {
			Log.d("nimei", "这里出提示");
			Toast.makeText(activity.getApplicationContext(), (String) msg.obj,
					Toast.LENGTH_LONG).show();
			break;
		}
		}
		super.handleMessage(msg);
	}
}
