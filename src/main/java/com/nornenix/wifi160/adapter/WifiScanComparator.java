package com.nornenix.wifi160.adapter;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;

import java.util.Comparator;

/**
 * 比较器： 把已连接的wifi放在第一位，其他的按照信号强度先后排列
 * 
 */
final class WifiScanComparator implements Comparator {

	WifiInfo connectedInfo;

	WifiScanComparator(WifiScanAdapter wifilistAdapter) {
		this.connectedInfo = wifilistAdapter.wifiHelper.getConnectionInfo();
	}

	/**
	 * A returns -1 when it matches the connected SSID, but B is never checked that way, so the
	 * order is not symmetric. Otherwise a stronger level comes first.
	 */
	public final int compare(Object objectA, Object objectB) {
		ScanResult _objectA = (ScanResult) objectA;
		ScanResult _objectB = (ScanResult) objectB;

		if (connectedInfo != null) {
			if (connectedInfo.getSSID() != null
					&& connectedInfo.getSSID().equals(_objectA.SSID))
				return -1;
		}

		if (_objectA.level > _objectB.level)
			return -1;
		if (_objectA.level == _objectB.level)
			return 0;
		else
			return 1;
	}
}
