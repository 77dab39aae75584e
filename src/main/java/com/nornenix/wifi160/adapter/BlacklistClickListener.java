/*
 * Forwards a tap on a type-0 device row's second panel to the WifiListAdapter's listener as event
 * 5, with the row position fixed when the adapter bound that row.
 */
package com.nornenix.wifi160.adapter;

import android.view.View;

/**
 * 设备列表拉黑点击事件
 * 
 */
final class BlacklistClickListener implements View.OnClickListener {

	final WifiListAdapter wifilistAdapter;
	private final int position;

	BlacklistClickListener(WifiListAdapter wifilistAdapter,final int position) {
		this.wifilistAdapter = wifilistAdapter;
		this.position = position;
	}

	public final void onClick(View view) {
		wifilistAdapter.listener
		.onItemEvent(5, position);

	
	}

}
