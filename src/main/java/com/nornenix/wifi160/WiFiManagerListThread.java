package com.nornenix.wifi160;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Merges scan results and configured networks into one list, scan results first.
 */
final class WiFiManagerListThread extends Thread {
    final WiFiManager manager;
    
    WiFiManagerListThread(WiFiManager manager) {
        this.manager = manager;
    }
    
    @Override
    public final void run() {
        synchronized(this) {
            // A local copy is filled here; messageHandler swaps it into manager.scanResults on the
            // UI thread, which the adapter draws from.
            List scanResults = new ArrayList<>();
            if (manager.wifiControl.getScanResults() != null && manager.wifiControl.getScanResults().size() > 0) {
                scanResults.addAll(manager.wifiControl.getScanResults());
            }
            if (manager.wifiControl.getConfiguredList() != null && manager.wifiControl.getConfiguredList().size() > 0) {
                scanResults.addAll(manager.wifiControl.getConfiguredList());
            }
            manager.adapter.sortResults(scanResults);
            Message msg = manager.messageHandler.obtainMessage();
            // Code 4 tells messageHandler the list is ready.
            msg.what = 4;
            msg.obj = scanResults;
            manager.messageHandler.sendMessage(msg);
        }
    }
}
