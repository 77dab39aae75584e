/*
 * Receives broadcasts that carry a WiFiManagerNetwordSpeedRsp under the extra key
 * "wiFiManagerNetwordSpeedRsp" and passes each WiFiTranSpeed in it to the activity's wifiAdapter.
 */
package com.nornenix.wifi160;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nornenix.wifi160.net.vo.WiFiManagerNetwordSpeedRsp;
import com.nornenix.wifi160.net.vo.WiFiTranSpeed;

final class PCWifiManagerSpeedReceiver extends BroadcastReceiver {
    final PCWifiManagerActivity activity;
        
    PCWifiManagerSpeedReceiver(PCWifiManagerActivity activity) {
        this.activity = activity;
    }

    /**
     * The marker byte is ignored; this form only delegates to the one-argument constructor.
     */
    PCWifiManagerSpeedReceiver(PCWifiManagerActivity activity, byte marker) {
        this(activity);
    }
    
    @Override
    public final void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        WiFiManagerNetwordSpeedRsp rsp = (WiFiManagerNetwordSpeedRsp)bundle.getSerializable("wiFiManagerNetwordSpeedRsp");
        // A missing response or a null or empty list returns without touching the adapter.
        if (rsp == null || rsp.getWifiInfos() == null || rsp.getWifiInfos().size() <= 0) { 
            return; 
        }
        for (WiFiTranSpeed wiFiTranSpeed : rsp.getWifiInfos()) {
            activity.wifiAdapter.updateTranSpeed(wiFiTranSpeed);
        }
    }
}
