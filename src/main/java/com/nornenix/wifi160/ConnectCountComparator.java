/*
 * Sorts DeviceInfo objects by the connect count stored in Copy_2_of_LoginActivity's preferences,
 * highest count first. The comparator reads both counts on every comparison.
 */
package com.nornenix.wifi160;

import com.nornenix.wifi160.model.DeviceInfo;

import java.util.Comparator;

final class ConnectCountComparator implements Comparator {
    final Copy_2_of_LoginActivity activity;
    ConnectCountComparator(Copy_2_of_LoginActivity loginactivity) {
        activity = loginactivity;
    }

    @Override
    public final int compare(Object obj, Object obj1) {
        //对mDevicesList中的设备信息,按连接次数，从大到小进行排序
        DeviceInfo deviceinfo = (DeviceInfo)obj;
        DeviceInfo deviceinfo1 = (DeviceInfo)obj1;

        // The key suffix is the trimmed name after its last "-": "Den-PC-ab12" gives "ab12" and
        // the key "devicesConnectCountab12". With no "-", lastIndexOf gives -1, so the whole name
        // is used. A missing key counts as 0.
        String str = deviceinfo.getDevicesName().trim().substring(
                deviceinfo.getDevicesName().trim().lastIndexOf("-") + 1);
        int i = activity.preferences.getInt((new StringBuilder("devicesConnectCount"))
                .append(str).toString(), 0);

        str = deviceinfo1.getDevicesName().trim().substring(
                deviceinfo1.getDevicesName().trim().lastIndexOf("-") + 1);
        int j = activity.preferences.getInt((new StringBuilder("devicesConnectCount"))
                .append(str).toString(), 0);
        int k = 0;

        // Equal counts return 0, so those devices keep no defined relative order beyond what the
        // sort itself preserves.
        if (i > j) 
            k = -1;
        else if (i < j) 
            k = 1;

        return k;
    }
}
