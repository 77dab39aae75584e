/*
 * Receives broadcasts for Copy_2_of_LoginActivity and handles two actions. On a Wi-Fi state change
 * it bumps the activity's connectState counter, refreshes connection state every third time and
 * opens the main activity when isOpenMenu is set. On a device-info broadcast it merges the carried
 * DeviceInfo into the shared BaseActivity.taskList, matched by the name part after the last '-'.
 * It fills the password saved under that key and posts code 1 so the list redraws.
 */
package com.nornenix.wifi160;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.model.DeviceInfo;

/**
 * 监听登录状态广播
 */
final class DeviceStateReceiver extends BroadcastReceiver {
    final Copy_2_of_LoginActivity loginActivity;

    DeviceStateReceiver(Copy_2_of_LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public final synchronized void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        boolean isOpenMenu = false;

        isOpenMenu = intent.getBooleanExtra("isOpenMenu", false);

        if (action.equals("android.net.wifi.STATE_CHANGE")) {
            if (loginActivity.connectState != 0) {
                // The test runs before the increment on a counter starting at 0, so the 4th, 7th
                // and 10th broadcasts refresh (count read as 3, 6, 9) and the first never does.
                if ((loginActivity.connectState % 3) == 0) {
                    // 收到3的倍数次广播时刷新一次
                    loginActivity.refreshConnectionState();
                }
            }
            loginActivity.connectState++;
            if (isOpenMenu) {
                loginActivity.openMainActivity();
            }
        } else if (action.equals(AppConstants.devicesInfoAction)) {
            DeviceInfo deviceInfo = (DeviceInfo) intent.getExtras().getSerializable("devices");
            if (deviceInfo != null) {
                boolean isADD = true;
                // The match key is the text after the last '-': 'Office-PC-7F' gives '7F', and a
                // name with no '-' is used whole because lastIndexOf returns -1.
                String drviceNameString = deviceInfo.getDevicesName().substring(deviceInfo.getDevicesName().lastIndexOf("-") + 1);
                if (BaseActivity.taskList != null && BaseActivity.taskList.size() != 0) {
                    for (DeviceInfo device : BaseActivity.taskList) {
                        String drviceNameStrings = device.getDevicesName().substring(device.getDevicesName().lastIndexOf("-") + 1);
                        // Every listed device with the same key takes the incoming openService
                        // flag, and any match keeps the incoming object out of the list.
                        if (drviceNameStrings.equals(drviceNameString)) {
                            isADD = false;
                            device.setOpenService(deviceInfo.isOpenService());
                        }
                    }
                    // The password is looked up in preferences under the match key; a saved value
                    // sets SPass true and the default of nothing saved sets it false.
                    deviceInfo.setPassword(loginActivity.preferences.getString(drviceNameString, ""));
                    if (!deviceInfo.getPassword().equals("")) {
                        deviceInfo.setSPass(true);
                    } else {
                        deviceInfo.setSPass(false);
                    }
                    if (isADD) {
                        BaseActivity.taskList.add(deviceInfo);
                    }
                } else {
                    deviceInfo.setPassword(loginActivity.preferences.getString(drviceNameString, ""));
                    if (!deviceInfo.getPassword().equals("")) {
                        deviceInfo.setSPass(true);
                    } else {
                        deviceInfo.setSPass(false);
                    }
                    BaseActivity.taskList.add(deviceInfo);
                }
                Copy_2_of_LoginActivity.sendHandlerMessage(loginActivity, null, 1);
            }
        }
    }
}
