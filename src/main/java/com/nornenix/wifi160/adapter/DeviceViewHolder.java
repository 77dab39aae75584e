/*
 * Holds the views of one device row that LoginDeviceAdapter fills on every getView, including the
 * name and info panels that DeviceInfoToggleListener swaps.
 */
package com.nornenix.wifi160.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class DeviceViewHolder {

	/**
	 * 电脑名称
	 */
	TextView pcName;

	/**
	 * 绑定背景
	 */
	RelativeLayout background;

	/**
	 * 锁图标
	 */
	ImageView lockIcon;
	
	/**
	 * 信息图标
	 */
	ImageView infoIcon;
	
	/**
	 * 名称layout
	 */
	LinearLayout nameLayout;
	/**
	 * info layout
	 */
	LinearLayout infoLayout;
	/**
	 * ip
	 */
	TextView ipText;
	/**
	 * 最后连接时间
	 */
	TextView lastConnectText;
	/**
	 * 连接次数
	 */
	TextView connectCountText;

}
