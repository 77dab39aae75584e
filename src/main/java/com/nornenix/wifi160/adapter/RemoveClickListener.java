/*
 * Reports event 6 to the WifiListAdapter's listener with the row position captured at bind time;
 * the adapter attaches it to the third panel of type-1 rows.
 */
package com.nornenix.wifi160.adapter;

import android.view.View;

/**
 * 设备列表，删除ListItem点击事件
 * 
 */
final class RemoveClickListener implements View.OnClickListener {

	final WifiListAdapter wifilistAdapter;
	private final int position;

	RemoveClickListener(WifiListAdapter wifilistAdapter,final int position) {
		this.wifilistAdapter = wifilistAdapter;
		this.position = position;
	}

	public final void onClick(View view) {
		
		wifilistAdapter.listener.onItemEvent(6, position);
		
	}

}
