/*
 * Caches one wifi_list_item row's name, signal, lock and selection views for WifiScanAdapter.
 */
package com.nornenix.wifi160.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class WifiScanHolder {

	public ImageView signalIcon;
	public TextView name;
	public ImageView lockIcon;

	public ImageView selectIcon;

}
