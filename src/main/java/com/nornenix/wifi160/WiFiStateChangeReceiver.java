/*
 * Counts android.net.wifi.STATE_CHANGE broadcasts in manager.connectState and queues
 * manager.scanThread on the shared pool at regular counts. It also finishes the manager when
 * DeviceUtils reports network type 1 while initialized is still false.
 */
package com.nornenix.wifi160;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.util.DeviceUtils;

    /**
     * 状态监听
     */
final class WiFiStateChangeReceiver extends BroadcastReceiver {
    final WiFiManager manager;
    
    WiFiStateChangeReceiver(WiFiManager manager) {
        this.manager = manager;
    }
    
    @Override
    public synchronized void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.net.wifi.STATE_CHANGE")) {
            // Checked before the increment: starting from 0, the counts 0, 1 and 2 pass by, and
            // the fourth broadcast (count 3), the seventh (count 6) and so on each queue
            // scanThread.
            if (manager.connectState != 0 && manager.connectState % 3 == 0) {
                AppContext.threadPool.execute(manager.scanThread);
            }
            manager.connectState++;
            if (DeviceUtils.getNetworkType(manager) == 1 && !manager.initialized) {
                 manager.finish();
            }
        }
    }
}
