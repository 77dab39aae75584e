/*
 * Posts code 3 to WiFiManager's handler from its own thread, which makes the handler sync the
 * refresh indicator.
 */
package com.nornenix.wifi160;

import android.os.Message;

final class WifiStatusThread extends Thread {
	final WiFiManager wifiManager;

	WifiStatusThread(WiFiManager wiFiManager) {
		this.wifiManager = wiFiManager;
	}

	@Override
	public final void run() {
		Message message = new Message();
		message.what = 3;
		wifiManager.messageHandler.sendMessage(message);
	}
}
