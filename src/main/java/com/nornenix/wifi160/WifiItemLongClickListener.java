package com.nornenix.wifi160;

import android.net.wifi.ScanResult;
import android.view.View;
import android.widget.AdapterView;

/**
 * 长按列表项操作
 */
final class WifiItemLongClickListener implements AdapterView.OnItemLongClickListener {
    /**
     * Offers the forget dialog only for saved networks.
     */
    final WiFiManager wifiManager;

    WifiItemLongClickListener(WiFiManager wiFiManager) {
        this.wifiManager = wiFiManager;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long itemId) {
        // 第0项是列表头，没有对应的热点
        if (position - 1 < 0) {
            // Returning false leaves the event unconsumed; only the forget dialog consumes it, so
            // the item click does not also run.
            return false;
        }
        ScanResult scanResult = wifiManager.scanResults.get(position - 1);
        if (wifiManager.wifiControl.isSaved(scanResult.SSID)) {
            WiFiManager.showForgetDialog(wifiManager, position - 1);
            return true;
        }
        return false;
    }
}
