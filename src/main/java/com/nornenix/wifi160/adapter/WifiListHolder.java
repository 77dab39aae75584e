/*
 * Caches the views of one pc_wifi_manager_item row: the left and right panels whose widths
 * WifiListAdapter sets, the icon and the model and speed texts, and three action panels, each with
 * its own text and icon.
 */
package com.nornenix.wifi160.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * WiFi设备列表holder
 * 
 */
final class WifiListHolder {

	RelativeLayout leftPanel;
	LinearLayout rightPanel;
	public ImageView icon;
	public TextView phoneModel;
	public TextView speedText;
	public LinearLayout limitPanel;
	public LinearLayout blacklistPanel;
	public LinearLayout adminPanel;
	public TextView limitText;
	public TextView blacklistText;
	public TextView adminText;
	public ImageView limitIcon;
	public ImageView blacklistIcon;
	public ImageView adminIcon;
	public LinearLayout buttonsPanel;
	public LinearLayout rightButton;
}
