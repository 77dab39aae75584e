/*
 * Listens for broadcasts on behalf of CopyOfLoginActivity. On a Wi-Fi state change it counts the
 * broadcast in stateChangeCount, refreshes connection state every third time and opens the main
 * activity when isOpenMenu is true. It redraws the device list on each change. On a device-info
 * broadcast it folds the carried DeviceInfo into the shared BaseActivity.taskList, keyed by the
 * text after the last '-'. It then gives the device the password saved under that key and posts
 * code 1.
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
final class LoginStateReceiver extends BroadcastReceiver {
    final CopyOfLoginActivity loginActivity;

    LoginStateReceiver(CopyOfLoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public final synchronized void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        boolean isOpenMenu = false;

        isOpenMenu = intent.getBooleanExtra("isOpenMenu", false);

        if (action.equals("android.net.wifi.STATE_CHANGE")) {
            if (loginActivity.stateChangeCount != 0) {
                // Because the test precedes the increment, broadcasts 4, 7, 10 and so on trigger
                // the refresh (counts 3, 6, 9), and the first one never does.
                if ((loginActivity.stateChangeCount % 3) == 0) {
                    // 收到3的倍数次广播时刷新一次
                    loginActivity.refreshConnectionState();
                }
            }
            loginActivity.stateChangeCount++;
            if (isOpenMenu) {
                loginActivity.openMainActivity();
            }
            loginActivity.refreshDeviceList();
        } else if (action.equals(AppConstants.devicesInfoAction)) {
            DeviceInfo deviceInfo = (DeviceInfo) intent.getExtras().getSerializable("devices");
            if (deviceInfo != null) {
                boolean isADdate = true;
                // For example, 'Lab-Desk-2C' yields the key '2C', and a name with no '-' is its
                // own key.
                String drviceNameString = deviceInfo.getDevicesName().substring(deviceInfo.getDevicesName().lastIndexOf("-") + 1);
                if (BaseActivity.taskList != null && BaseActivity.taskList.size() != 0) {
                    for (DeviceInfo device : BaseActivity.taskList) {
                        String drviceNameStrings = device.getDevicesName().substring(device.getDevicesName().lastIndexOf("-") + 1);
                        // Each listed device with the same key takes the new openService flag, and
                        // any match keeps the incoming object from being added.
                        if (drviceNameStrings.equals(drviceNameString)) {
                            isADdate = false;
                            device.setOpenService(deviceInfo.isOpenService());
                        }
                    }
                    // A password saved under the key sets SPass true, while the empty default for
                    // an unsaved key sets it false.
                    deviceInfo.setPassword(loginActivity.preferences.getString(drviceNameString, ""));
                    if (!deviceInfo.getPassword().equals("")) {
                        deviceInfo.setSPass(true);
                    } else {
                        deviceInfo.setSPass(false);
                    }
                    if (isADdate) {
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
                CopyOfLoginActivity.sendHandlerMessage(loginActivity, null, 1);
            }
        }
    }
}
