/*
 * Starts Main_Activity from the WifiListAdapter's context with the integer extra "option" set to
 * 3; the adapter attaches it to the third panel of type-2 rows.
 */
package com.nornenix.wifi160.adapter;

import android.content.Intent;
import android.view.View;

import com.nornenix.wifi160.Main_Activity;

/**
 * 设备列表手机控制电脑点击事件
 * 
 */
final class OpenOption3Listener implements View.OnClickListener {

	final WifiListAdapter wifilistAdapter;

	OpenOption3Listener(WifiListAdapter wifilistAdapter) {
		this.wifilistAdapter = wifilistAdapter;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(wifilistAdapter.context, Main_Activity.class);
		intent.putExtra("option", 3);
		wifilistAdapter.context.startActivity(intent);
	}

}
