/*
 * Handles a tap on the Wi-Fi list, whose row 0 is a header, so row n maps to scanResults[n-1].
 * Scanning is stopped first. A saved network then only stops the refresh indicator, while an
 * unsaved one is handed to WiFiManager.connectToNetwork. Any exception, including an index past
 * the scan list, is swallowed.
 */
package com.nornenix.wifi160;

import android.net.wifi.ScanResult;
import android.view.View;
import android.widget.AdapterView;

/**
 * 点击列表项，连接wifi
 */
final class WifiItemClickListener implements AdapterView.OnItemClickListener {
    final WiFiManager wifiManager;

    WifiItemClickListener(WiFiManager wiFiManager) {
        this.wifiManager = wiFiManager;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view,
                                  int position, long itemId) {
        try {
            // 停止后台搜索和刷新
            WiFiManager.stopScanning(wifiManager);
            int connPosition = position - 1;
            if (connPosition >= 0) {
                ScanResult scanResult = wifiManager.scanResults.get(connPosition);
                if (wifiManager.wifiControl.isSaved(scanResult.SSID)) {
                    //已经保存的AP不刷新
                    wifiManager.setRefreshing(false);
                } else {
                    //当前AP没有密码保存
                    WiFiManager.connectToNetwork(wifiManager, connPosition);
                }
            }
        } catch (Exception e) {
        }
    }
}
