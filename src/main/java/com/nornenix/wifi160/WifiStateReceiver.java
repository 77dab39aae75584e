/*
 * Broadcast receiver for LoginActivity that handles two actions. A Wi-Fi state change increments
 * wifiStateCount, refreshes the network state on every third count, and opens the main activity
 * when isOpenMenu is true. A device-info broadcast carries a DeviceInfo; it is matched against the
 * shared BaseActivity.taskList by the name suffix after the last "-" and gets its saved password
 * from preferences under that suffix. It then moves loginState on. onReceive is synchronized, so
 * calls on one receiver run one at a time.
 */
package com.nornenix.wifi160;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.model.DeviceInfo;

final class WifiStateReceiver extends BroadcastReceiver {

	final LoginActivity activity;
	WifiStateReceiver(LoginActivity loginActivity) {
		super();
        activity = loginActivity;
	}

	@Override
	public synchronized void onReceive(Context context, Intent intent) {
        String s = intent.getAction();
        // A missing isOpenMenu extra reads as false.
        boolean canStopWifi = intent.getBooleanExtra("isOpenMenu", false);
        if (s.equals("android.net.wifi.STATE_CHANGE")) {
            // The test uses the count before it is incremented, so counting from 0 the 4th, 7th,
            // 10th and later changes trigger a refresh.
            if (activity.wifiStateCount != 0 && activity.wifiStateCount % 3 == 0) {
                activity.refreshNetworkState();
            }
            LoginActivity loginactivity = activity;
            loginactivity.wifiStateCount = loginactivity.wifiStateCount + 1;
            if (canStopWifi) {
                activity.openMainActivity("");
            }
        } else if (s.equals(AppConstants.devicesInfoAction)) {

            DeviceInfo deviceinfo = (DeviceInfo)intent.getExtras().getSerializable("devices");
            if (deviceinfo != null)
            {
                // The suffix is both the password key and the identity used for matching:
                // "Den-PC-ab12" gives "ab12", and a name without "-" is used whole.
                String s1 = deviceinfo.getDevicesName().substring(deviceinfo.getDevicesName().lastIndexOf("-") + 1);
                boolean isNeedAdd = true;
                if (BaseActivity.taskList == null || BaseActivity.taskList.size() == 0) {
                    // An empty saved password sets SPass to false; any other value sets it to
                    // true.
                    deviceinfo.setPassword(activity.preferences.getString(s1, ""));
                    if (!deviceinfo.getPassword().equals("")) {
                        deviceinfo.setSPass(true);

                    } else {
                        deviceinfo.setSPass(false);
                    }
                    BaseActivity.taskList.add(deviceinfo);
                }
                else{
                    //处理多网络的情况下的多设备信息
                    for (DeviceInfo info : BaseActivity.taskList) {
                        // Every entry is checked; each one with the same suffix takes the new
                        // open-service flag, and the incoming info is then not added.
                        String s2 = info.getDevicesName().substring(info.getDevicesName().lastIndexOf("-") + 1);
                        if (s2.equals(s1)) {
                            //当名称相同时，说明是同一台计算机在多个网络下的设备;
                            isNeedAdd = false;
                            info.setOpenService(deviceinfo.isOpenService());
                            continue;
                        }

                    }
                    deviceinfo.setPassword(activity.preferences.getString(s1, ""));
                    if (!deviceinfo.getPassword().equals("")) {
                        deviceinfo.setSPass(true);

                    } else {
                        deviceinfo.setSPass(false);
                    }
                    // A new suffix is added with its password state; for a known suffix only the
                    // existing entries' open-service flag changes.
                    if (isNeedAdd) {
                        BaseActivity.taskList.add(deviceinfo);
                    }
                }

                // Setting 1 to 0 ends TimeoutWatchThread's wait at its next 3-second check, and
                // that thread then posts state 1. A state of -1 posts state 1 here directly.
                if (activity.loginState == 1) {
                    activity.loginState = 0;
                } else if (activity.loginState == -1) {
                    LoginActivity.sendStateMessage(activity, null, 1);
                }
            }
        }
	}
}
