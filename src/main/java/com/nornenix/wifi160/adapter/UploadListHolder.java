/*
 * Caches the icon, name, progress bar, size texts, delete button and container of one upload_item
 * row so UploadListAdapter can rebind recycled rows.
 */
package com.nornenix.wifi160.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class UploadListHolder {

	public RelativeLayout container;
	public LinearLayout deleteButton;
	public ImageView icon;
	public TextView fileName;
	public TextView jdSize;
	public TextView downSize;

	public ProgressBar progressBar;
}
