/*
 * Caches the views of one download task row for TaskListAdapter, which hides itemContainer and the
 * status icon and shows deleteLayout when the task is marked deleted.
 */
package com.nornenix.wifi160.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class DownloadViewHolder {
	public ImageView icon;
    public TextView fileNameView;
    public TextView sizeView;
    public TextView progressSizeView;
    public TextView dateView;
    public ImageView statusIcon;
    public LinearLayout deleteLayout;
    public ProgressBar progressBar;
    
    public RelativeLayout itemContainer;
}
