/*
 * Holds the four views of one device row so DeviceListAdapter can reuse it.
 */
package com.nornenix.wifi160.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class DeviceViewHolder2 {
	public ImageView icon;
	public TextView nameView;
	public TextView ipView;
	public ImageView arrowIcon;
}
