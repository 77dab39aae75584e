/*
 * Dispatches the numeric codes that WiFiManager's workers post. Code 1 restarts scanning, updates
 * state and closes the dialog, and 2 shows the invalid-password toast. Code 3 syncs the refresh
 * indicator with whether Wi-Fi is enabled, 4 replaces the scan list, and 5 queues scanThread.
 */
package com.nornenix.wifi160;

import android.net.wifi.ScanResult;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.nornenix.wifi160.application.AppContext;

import java.util.List;

/**
 * 处理Wifi连接消息
 */
final class WifiMessageHandler extends Handler {
    final WiFiManager wifiManager;

    WifiMessageHandler(WiFiManager wiFiManager) {
        this.wifiManager = wiFiManager;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                wifiManager.restartScan();
                wifiManager.updateWifiState();
                wifiManager.dialog.dismissDialog();
                break;
            case 2:
                //只要wifi连接失败就先提示用户密码错误
                Toast.makeText(wifiManager,
                        wifiManager.getResources()
                                .getString(R.string.invalid_password),
                        Toast.LENGTH_LONG).show();
                break;
            case 3:
                // When Wi-Fi reads as disabled, the indicator turns on and the list is redrawn;
                // when it is enabled, the indicator turns off.
                if (!wifiManager.wifiControl.isWifiEnabled()) {
                    wifiManager.setRefreshing(true);
                    wifiManager.refreshList();
                } else {
                    wifiManager.setRefreshing(false);
                }
                break;
            // Code 4 takes in the scanned list and refreshes it before dismissing the loading
            // dialog.
            case 4:
                wifiManager.scanResults.clear();
                // obj must hold a List of ScanResult; clearing first keeps entries from an earlier
                // scan out of the shared list.
                wifiManager.scanResults.addAll((List<ScanResult>) message.obj);
                wifiManager.refreshList();
                WiFiManager.dismissLoading();
                break;
            // Code 5 comes from ConnectWaitTask once the Wi-Fi state reaches 3.
            case 5:
                Log.d("nimei", "入口1");
                AppContext.threadPool.execute(wifiManager.scanThread);
                break;

        }
        super.handleMessage(message);
    }
}
