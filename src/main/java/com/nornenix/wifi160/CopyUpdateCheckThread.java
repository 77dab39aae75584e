/*
 * Checks for an app update off the UI thread for Copy_2_of_LoginActivity, at most once per
 * calendar day. The day is packed as a yyyymmdd integer and compared with the value stored under
 * UpdateAPKInt. The fetch runs only when they differ and a network is present. A result carrying
 * version info is kept in popupAuthHelper and signalled to uiHandler with code 0.
 */
package com.nornenix.wifi160;

import android.os.Message;

import com.nornenix.wifi160.activity.updateapp.UpdateChecker;
import com.nornenix.wifi160.util.DeviceUtils;

import java.util.Calendar;

final class CopyUpdateCheckThread extends Thread {
    final Copy_2_of_LoginActivity loginActivity;

    CopyUpdateCheckThread(Copy_2_of_LoginActivity loginActivity) {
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
                loginActivity.popupAuthHelper = UpdateChecker.fetchUpdate(loginActivity);
                if (loginActivity.popupAuthHelper != null && loginActivity.popupAuthHelper.getVersionInfo() != null) {
                    Message msg = new Message();
                    msg.what = 0;
                    loginActivity.uiHandler.sendMessage(msg);
                }
            }
        } catch (Exception e) {
        }
    }
}
