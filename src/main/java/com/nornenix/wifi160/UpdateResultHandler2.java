/*
 * Main-thread side of the update check. On message 0 it shows the update dialog for
 * activity.updateInfo and stores today's year*10000 + (month+1)*100 + day under UpdateAPKInt.
 * UpdateCheckThread2 compares against that value and skips fetching on the same day.
 */
package com.nornenix.wifi160;

import android.os.Handler;
import android.os.Message;

import com.nornenix.wifi160.activity.updateapp.UpdateChecker;

import java.util.Calendar;

final class UpdateResultHandler2 extends Handler {

	final LoginActivity activity;

	UpdateResultHandler2(LoginActivity loginActivity) {
		super();
        activity = loginActivity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 0:
            Calendar calendar = Calendar.getInstance();
            int i = calendar.get(1);
    		int j = calendar.get(2);
    		int k = calendar.get(5);
            // Calendar's MONTH is zero-based, hence j + 1, which keeps this value equal to the one
            // UpdateCheckThread2 computes.
            int l = i * 10000 + (j + 1) * 100;
            int i1 = l + k;
            (new UpdateChecker()).showUpdateDialog(activity.updateInfo, activity);
            activity.preferencesEditor.putInt("UpdateAPKInt", i1);
            activity.preferencesEditor.commit();
			break;
		}
		super.handleMessage(message);
	}
}
