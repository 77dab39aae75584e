/*
 * Runs the daily update check for CopyOfLoginActivity on a background thread. Today is packed as
 * year*10000 + month*100 + day, with the month counted from 1, and compared with the UpdateAPKInt
 * preference. Only a different day with a network connection calls fetchUpdate. A result with
 * version info goes into updateInfo, and code 0 is sent to updateHandler, which shows it.
 */
package com.nornenix.wifi160;

import android.os.Message;

import com.nornenix.wifi160.activity.updateapp.UpdateChecker;
import com.nornenix.wifi160.util.DeviceUtils;

import java.util.Calendar;

final class UpdateCheckThread extends Thread {
    final CopyOfLoginActivity loginActivity;

    UpdateCheckThread(CopyOfLoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public final void run() {
        try {
            UpdateChecker updateChecker = new UpdateChecker();
            Calendar calendar = Calendar.getInstance();
            int carlenderInt = calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100;
            carlenderInt += calendar.get(Calendar.DATE);
            if (loginActivity.preferences.getInt("UpdateAPKInt", 0) != carlenderInt && DeviceUtils.getNetworkType(loginActivity) != 0) {
                loginActivity.updateInfo = UpdateChecker.fetchUpdate(loginActivity);
                if (loginActivity.updateInfo != null && loginActivity.updateInfo.getVersionInfo() != null) {
                    Message msg = new Message();
                    msg.what = 0;
                    loginActivity.updateHandler.sendMessage(msg);
                }
            }
        } catch (Exception e) {
        }
    }
}
