/*
 * Orders DeviceInfo objects by the connect count saved in LoginActivity's preferences, higher
 * counts first and equal counts as 0. The key is "devicesConnectCount" plus the trimmed name after
 * its last "-", or the whole name when there is no "-". A missing key counts as 0.
 */
package com.nornenix.wifi160;

import com.nornenix.wifi160.model.DeviceInfo;

import java.util.Comparator;

final class DeviceSortComparator implements Comparator {

	final LoginActivity activity;
	DeviceSortComparator(LoginActivity loginActivity) {
		super();
        activity = loginActivity;
	}

	@Override
	public final int compare(Object obj, Object obj1) {
		DeviceInfo deviceinfo = (DeviceInfo) obj;
		DeviceInfo deviceinfo1 = (DeviceInfo) obj1;
		String s = deviceinfo.getDevicesName().trim().substring(
		        deviceinfo.getDevicesName().trim().lastIndexOf("-") + 1);
		int i = activity.preferences.getInt((new StringBuilder(
		        "devicesConnectCount")).append(s).toString(), 0);
		s = deviceinfo1.getDevicesName().trim().substring(deviceinfo1.getDevicesName().trim().lastIndexOf("-") + 1);
		// Builds the same key as the StringBuilder above, by concatenation.
		int j = activity.preferences.getInt("devicesConnectCount" + s, 0);
		int k = 0;
		if (i > j)
			k = -1;
		else if (i < j)
			k = 1;
		return k;
	}
}
