/*
 * Waits up to 15 seconds on a background thread, checking about once a second, until
 * manager.wifiControl reports a finished scan, a Wi-Fi state of 3 or a connection. It then sends
 * code 1 to messageHandler.
 */
package com.nornenix.wifi160;

import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

final class WiFiScanWaitThread extends Thread {
    final WiFiManager manager;
    
    WiFiScanWaitThread(WiFiManager manager) {
        this.manager = manager;
    }
    
    @Override
    public final void run() {
        long scanStartTime = SystemClock.uptimeMillis();
        while (true) {
            // uptimeMillis does not advance in deep sleep, so the 15000 ms limit counts only awake
            // time.
            if (SystemClock.uptimeMillis() - scanStartTime > 15000L
                    || Thread.currentThread().isInterrupted() 
                    || manager.wifiControl.isScanDone()) {
                break;
            }

            if (manager.wifiControl.getWifiState() == 3 || manager.wifiControl.isConnected()) {
                break;
            }

            try {
                // An interrupt during this sleep returns without sending the code-1 message.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Log.v("zhaomu", "interrupted scan thread");
                return;
            }
        }
        // Notify that waiting has finished
        Message msg = manager.messageHandler.obtainMessage();
        // Code 1 reports the end of the wait to messageHandler.
        msg.what = 1;
        manager.messageHandler.sendMessage(msg);
    }
}
