/*
 * Handles the code-0 signal from the update check on the handler's thread. It shows the update
 * held in popupAuthHelper, then stores today's yyyymmdd value under UpdateAPKInt so later checks
 * that day are skipped. The day is recomputed here rather than passed in, so a message handled
 * after midnight stores the newer day.
 */
package com.nornenix.wifi160;

import android.os.Handler;
import android.os.Message;

import com.nornenix.wifi160.activity.updateapp.UpdateChecker;

import java.util.Calendar;

final class CopyUpdateResultHandler extends Handler {
    final Copy_2_of_LoginActivity loginActivity;

    CopyUpdateResultHandler(Copy_2_of_LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                Calendar calendar = Calendar.getInstance();
                int carlenderInt = calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100;
                carlenderInt += calendar.get(Calendar.DATE);
                UpdateChecker updateChecker = new UpdateChecker();
                updateChecker.showUpdate(loginActivity.popupAuthHelper, loginActivity);
                loginActivity.preferencesEditor.putInt("UpdateAPKInt", carlenderInt);
                loginActivity.preferencesEditor.commit();
                break;
        }
        super.handleMessage(message);
    }
}
