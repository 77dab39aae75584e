/*
 * Updates the cache size label from the size loader's results and from completed clears, depending
 * on the message code.
 */
package com.nornenix.wifi160.activity.setting;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nornenix.wifi160.R;

final class CacheSizeMessageHandler extends Handler {

	 final SettingActivity activity;

	CacheSizeMessageHandler(SettingActivity settingactivity) {
		activity = settingactivity;
	}

	@Override
	public final void handleMessage(Message msg2) {
		switch (msg2.what) {
		// Code 0 carries the size string in obj; it is wrapped in parentheses between the can_save
		// and space strings.
		case 0://获取缓存大小
			activity.cacheSizeText.setText("("+activity.getString(R.string.can_save)+ (String)msg2.obj+activity.getString(R.string.space)+")");
			break;
		// Code 1 follows a completed clear, so the label is set to 0M without measuring the folder
		// again, and a completion toast is shown.
		case 1:
			activity.cacheSizeText.setText("("+activity.getString(R.string.can_save)+ "0M"+activity.getString(R.string.space)+")");
			//清理缓存大小
    		Toast.makeText(activity, activity.getString(R.string.cache_clearing_complete), Toast.LENGTH_LONG).show();
			break;
		}
	}

}
