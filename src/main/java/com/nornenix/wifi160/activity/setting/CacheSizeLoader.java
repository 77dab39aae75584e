/*
 * Background thread that measures the activity's temp directory and passes the size string to the
 * activity's handler as message code 0.
 */
package com.nornenix.wifi160.activity.setting;

import android.os.Message;

final class CacheSizeLoader extends Thread {
	final SettingActivity activity;
	CacheSizeLoader(SettingActivity settingactivity) {
		activity = settingactivity;
	}
	
	@Override
	public final void run() {
		String size = SettingActivity.getFolderSize(activity.tempDirPath);
		// An empty size string is not posted, so the label is not updated for that run.
		if( !"".equals(size)){
			Message msg2 = new Message();
			msg2.what = 0;
			msg2.obj = size;
			activity.messageHandler.sendMessage(msg2);
		}
	}
}
