/*
 * Watches a Wi-Fi join attempt on its own thread by polling WiFiManager.isConnected once a second.
 * If no connection appears within fifteen seconds, it posts code 2 to the manager's handler, which
 * shows the invalid-password toast, and disables the network of the current configuration by SSID.
 * A connection or an interrupt ends the thread without posting anything.
 */
package com.nornenix.wifi160;

import android.net.wifi.WifiConfiguration;
import android.os.Message;
import android.os.SystemClock;

final class ConnectTimeoutThread extends Thread {
	final WiFiManager wifiManager;

	ConnectTimeoutThread(WiFiManager wiFiManager) {
		this.wifiManager = wiFiManager;
	}

	@Override
	public final void run() {
		// 15秒连接不上，我们就认为wifi有问题
		long uptime = SystemClock.uptimeMillis();
		do {
			if (SystemClock.uptimeMillis() - uptime > 15 * 1000
					|| Thread.currentThread().isInterrupted()) {
				break;
			} else if (WiFiManager.isConnected(wifiManager)
					|| Thread.currentThread().isInterrupted()) {
				return;
			} else {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException ex) {
					return;
				}
			}
		} while (true);
		// 15秒无法连接上，提示用户密码错误
		Message message = wifiManager.messageHandler.obtainMessage();
		message.what = 2;
		wifiManager.messageHandler.sendMessage(message);
		WifiConfiguration currentConfiguration = wifiManager.wifiControl
				.getCurrentConfig();
		wifiManager.wifiControl.disableNetwork(currentConfiguration.SSID);
	}
}
