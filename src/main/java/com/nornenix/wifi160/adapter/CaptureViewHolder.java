/*
 * Caches the views of one file row so FileListAdapter3 can reuse an inflated row without repeating
 * its findViewById lookups.
 */
package com.nornenix.wifi160.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class CaptureViewHolder {
	public ImageView icon;
	public TextView textView;
	public TextView sizeView;
	public LinearLayout shareLayout;
	public LinearLayout deleteLayout;
	public LinearLayout operateLayout;
	public LinearLayout chooseLayout;
	public ImageView chooseIcon;
}
