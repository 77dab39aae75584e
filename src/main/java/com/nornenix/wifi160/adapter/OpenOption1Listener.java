/*
 * Starts Main_Activity from the WifiListAdapter's context with the integer extra "option" set to
 * 1; the adapter attaches it to the first panel of type-2 rows.
 */
package com.nornenix.wifi160.adapter;

import android.content.Intent;
import android.view.View;

import com.nornenix.wifi160.Main_Activity;

/**
 * 设备列表电脑管理点击事件
 * 
 */
final class OpenOption1Listener implements View.OnClickListener {

	final WifiListAdapter wifilistAdapter;

	OpenOption1Listener(WifiListAdapter wifilistAdapter) {
		this.wifilistAdapter = wifilistAdapter;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(wifilistAdapter.context, Main_Activity.class);
		intent.putExtra("option", 1);
		wifilistAdapter.context.startActivity(intent);
	}

}
