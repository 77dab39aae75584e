/*
 * Reports event 4 to the WifiListAdapter's listener, passing the row's WiFiInfo object rather than
 * a position; the adapter attaches it to the first panel of type-0 rows.
 */
package com.nornenix.wifi160.adapter;

import android.view.View;

import com.nornenix.wifi160.net.vo.WiFiInfo;

/**
 * 设备列表限速点击事件
 * 
 */
final class SpeedLimitClickListener implements View.OnClickListener {

	final WifiListAdapter wifilistAdapter;
	private final WiFiInfo wifiInfo;

	SpeedLimitClickListener(WifiListAdapter wifilistAdapter,final WiFiInfo wifiInfo) {
		this.wifilistAdapter = wifilistAdapter;
		this.wifiInfo = wifiInfo;
	}

	public final void onClick(View view) {
		wifilistAdapter.listener
		.onItemEvent(4, wifiInfo);

		
	}

}
