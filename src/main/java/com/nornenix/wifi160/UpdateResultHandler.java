/*
 * Shows the update found by the check thread when code 0 arrives, then saves the current yyyymmdd
 * value under UpdateAPKInt so later checks that day are skipped. Saving happens only here, after
 * display, so a check that fails or finds nothing leaves the stored day unchanged.
 */
package com.nornenix.wifi160;

import android.os.Handler;
import android.os.Message;

import com.nornenix.wifi160.activity.updateapp.UpdateChecker;

import java.util.Calendar;

final class UpdateResultHandler extends Handler {
    final CopyOfLoginActivity loginActivity;

    UpdateResultHandler(CopyOfLoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                Calendar calendar = Calendar.getInstance();
                int carlenderInt = calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100;
                carlenderInt += calendar.get(Calendar.DATE);
                new UpdateChecker().showUpdate(loginActivity.updateInfo, loginActivity);
                loginActivity.preferencesEditor.putInt("UpdateAPKInt", carlenderInt);
                loginActivity.preferencesEditor.commit();
                break;
        }
        super.handleMessage(message);
    }
}
