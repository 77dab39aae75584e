/*
 * Accepts item clicks on the PC Wi-Fi list; onItemClick has an empty body, so a tap on a row has
 * no effect.
 */
package com.nornenix.wifi160;

import android.view.View;
import android.widget.AdapterView;

final class PCWifiManagerItemClickListener implements AdapterView.OnItemClickListener {
    final PCWifiManagerActivity activity;
    
    PCWifiManagerItemClickListener(PCWifiManagerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
