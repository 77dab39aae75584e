/*
 * Checks for a newer app version in the background. When the stored UpdateAPKInt differs from
 * today's value and the network type is not 0, it fetches version info into activity.updateInfo.
 * If a version is present, it sends message 0 to updateHandler. Any exception ends the check
 * without a message.
 */
package com.nornenix.wifi160;

import android.os.Message;

import com.nornenix.wifi160.activity.updateapp.UpdateChecker;
import com.nornenix.wifi160.util.DeviceUtils;

import java.util.Calendar;

final class UpdateCheckThread2 extends Thread {

	final LoginActivity activity;

	UpdateCheckThread2(LoginActivity loginActivity) {
		super();
        activity = loginActivity;
	}

	@Override
	public final void run() {
		try {
			new UpdateChecker();
			Calendar calendar = Calendar.getInstance();
			// Calendar field 1 is YEAR, 2 is the zero-based MONTH and 5 is DAY_OF_MONTH, so j is
			// year*10000 + (month+1)*100 + day. UpdateResultHandler2 stores this same value.
			int i = (1 + calendar.get(2)) * 100 + calendar.get(1) * 10000;
			int j = i + calendar.get(5);
			if (activity.preferences.getInt("UpdateAPKInt", 0) != j && DeviceUtils.getNetworkType(activity) != 0) {
				activity.updateInfo = UpdateChecker.fetchVersionInfo(activity);
				if (activity.updateInfo != null && activity.updateInfo.getVersion() != null) {
					android.os.Message message = new android.os.Message();
					message.what = 0;
                    activity.updateHandler.sendMessage(message);
				}
			}
		} catch (Exception e) {
		}
	}
}
