/*
 * Orders ScanResult objects for WifiScanAdapter.sortResults; the connection info is read once when
 * the comparator is built, so a whole sort uses one snapshot.
 */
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
	 * Whichever of A and B alone matches the connected SSID comes first. Otherwise a stronger
	 * level comes first.
	 */
	public final int compare(Object objectA, Object objectB) {
		ScanResult _objectA = (ScanResult) objectA;
		ScanResult _objectB = (ScanResult) objectB;

		// Without connection info or an SSID, ordering falls back to signal level alone; two
		// entries that both match the connected SSID also fall through to level.
		if (connectedInfo != null && connectedInfo.getSSID() != null) {
			boolean aConnected = connectedInfo.getSSID().equals(_objectA.SSID);
			boolean bConnected = connectedInfo.getSSID().equals(_objectB.SSID);
			if (aConnected && !bConnected)
				return -1;
			if (bConnected && !aConnected)
				return 1;
		}

		// Levels are compared directly, so -40 sorts before -70.
		if (_objectA.level > _objectB.level)
			return -1;
		if (_objectA.level == _objectB.level)
			return 0;
		else
			return 1;
	}
}
