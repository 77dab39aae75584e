/*
 * Loops without sleeping until the Wi-Fi control reports state 3, calling reconnect whenever the
 * state reads below 2. It then posts code 5 to the manager's handler.
 */
package com.nornenix.wifi160;

import android.os.Message;

final class ConnectWaitTask implements Runnable {
	final WiFiManager wifiManager;

	ConnectWaitTask(WiFiManager wiFiManager) {
		this.wifiManager = wiFiManager;
	}

	@Override
	public final void run() {
		for (;;) {
			if (wifiManager.wifiControl.getWifiState() < 2) {
				// 已经保存的AP，尝试连接
				wifiManager.wifiControl.reconnect();
			}
			if (wifiManager.wifiControl.getWifiState() == 3) {
				Message message = new Message();
				message.what = 5;
				wifiManager.messageHandler.sendMessage(message);
				break;
			}
		}
	}
}
