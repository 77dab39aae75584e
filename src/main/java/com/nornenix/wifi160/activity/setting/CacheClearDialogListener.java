/*
 * Handles the answer to the cache-clearing prompt. On confirm, it deletes the activity's temp
 * directory tree and then tells the handler the clear is done; cancel does nothing.
 */
package com.nornenix.wifi160.activity.setting;

import android.os.Message;

import com.nornenix.wifi160.activity.callback.DialogResultListener;

final class CacheClearDialogListener implements DialogResultListener {
    final SettingActivity activity;

	CacheClearDialogListener(SettingActivity settingactivity) {
		activity = settingactivity;
	}
	
	public final void onDialogResult(int resultCode, boolean isOkButton) {
		if (isOkButton){
			activity.deleteRecursively(activity.tempDirPath);
			
			// The message is built only after the delete call returns, so code 1 means the delete
			// step has finished.
			Message msg2 = new Message();
			msg2.what = 1;
			activity.messageHandler.sendMessage(msg2);
		}
	}

}
