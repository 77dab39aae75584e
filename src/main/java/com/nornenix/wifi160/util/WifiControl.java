package com.nornenix.wifi160.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机WiFi操作：开关、扫描结果、已保存的网络、添加/连接/忘记网络、信号强度和当前连接。
 * 网络名(ssid)可带引号(WifiConfiguration的写法)或不带(ScanResult的写法)。
 */
public final class WifiControl {

	private Context context;
	private WifiManager wifiManager;

	public WifiControl(Context context) {
		this.context = context;
		this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	/** 有锁(WEP、WPA/WPA2/WPA3、企业认证)的热点 */
	public static boolean isEncrypted(String capabilities) {
		return capabilities != null && (capabilities.contains("WEP") || capabilities.contains("PSK")
				|| capabilities.contains("EAP") || capabilities.contains("SAE"));
	}

	public boolean isWifiEnabled() {
		return wifiManager.isWifiEnabled();
	}

	public void enableWifi() {
		wifiManager.setWifiEnabled(true);
	}

	public int getWifiState() {
		return wifiManager.getWifiState();
	}

	public void reconnect() {
		wifiManager.reconnect();
	}

	/** 扫描到、尚未保存的热点 */
	public List<ScanResult> getScanResults() {
		return filterSaved(false);
	}

	/** 扫描到、已经保存过的热点 */
	public List<ScanResult> getConfiguredList() {
		return filterSaved(true);
	}

	private List<ScanResult> filterSaved(boolean saved) {
		List<ScanResult> list = new ArrayList<ScanResult>();
		List<ScanResult> results = wifiManager.getScanResults();
		if (results != null) {
			for (ScanResult result : results) {
				if (isSaved(result.SSID) == saved) {
					list.add(result);
				}
			}
		}
		return list;
	}

	public boolean isScanDone() {
		List<ScanResult> results = wifiManager.getScanResults();
		return results != null && !results.isEmpty();
	}

	public WifiConfiguration findConfig(String ssid) {
		List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
		if (configs != null && ssid != null) {
			for (WifiConfiguration config : configs) {
				if (ssid.equals(config.SSID) || ("\"" + ssid + "\"").equals(config.SSID)) {
					return config;
				}
			}
		}
		return null;
	}

	public boolean isSaved(String ssid) {
		return findConfig(ssid) != null;
	}

	/** type 为热点的 capabilities，据此生成开放、WEP 或 WPA 配置 */
	public WifiConfiguration createConfig(String ssid, String password, String type) {
		WifiConfiguration config = new WifiConfiguration();
		config.SSID = "\"" + ssid + "\"";
		if (type != null && type.contains("WEP")) {
			config.wepKeys[0] = "\"" + password + "\"";
			config.wepTxKeyIndex = 0;
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
			config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
		} else if (isEncrypted(type)) {
			config.preSharedKey = "\"" + password + "\"";
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
		} else {
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		}
		return config;
	}

	/** 添加配置并连接，返回网络id；系统拒绝该配置时返回 -1 */
	public int connectConfig(WifiConfiguration config) {
		int networkId = wifiManager.addNetwork(config);
		if (networkId != -1) {
			wifiManager.enableNetwork(networkId, true);
		}
		return networkId;
	}

	public void connectSsid(String ssid) {
		WifiConfiguration config = findConfig(ssid);
		if (config != null) {
			wifiManager.enableNetwork(config.networkId, true);
		}
	}

	public void disableNetwork(String ssid) {
		WifiConfiguration config = findConfig(ssid);
		if (config != null) {
			wifiManager.disableNetwork(config.networkId);
		}
	}

	public void removeSsid(String ssid) {
		WifiConfiguration config = findConfig(ssid);
		if (config != null) {
			wifiManager.removeNetwork(config.networkId);
			wifiManager.saveConfiguration();
		}
	}

	/** 信号等级 0-3 */
	public int getSignalLevel(int rssi) {
		return WifiManager.calculateSignalLevel(rssi, 4);
	}

	public WifiInfo getConnectionInfo() {
		return wifiManager.getConnectionInfo();
	}

	public WifiConfiguration getCurrentConfig() {
		WifiInfo info = wifiManager.getConnectionInfo();
		List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
		if (info != null && configs != null) {
			for (WifiConfiguration config : configs) {
				if (config.networkId == info.getNetworkId()) {
					return config;
				}
			}
		}
		return null;
	}

	public boolean isConnectedSsid(String ssid) {
		WifiInfo info = wifiManager.getConnectionInfo();
		return info != null && ssid != null
				&& (ssid.equals(info.getSSID()) || ("\"" + ssid + "\"").equals(info.getSSID()));
	}

	/** WiFi 网络已连上 */
	public boolean isConnected() {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return info != null && info.isConnected();
	}
}
