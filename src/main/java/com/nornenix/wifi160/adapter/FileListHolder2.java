/*
 * Caches the views of a file row for reuse. The public fields cover a row with three sections, an
 * icon, a name and an address, and the package-private fields cover the swipe row.
 */
package com.nornenix.wifi160.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class FileListHolder2 {
	public LinearLayout firstLayout;
	public LinearLayout secondLayout;
	public LinearLayout thirdLayout;
	public ImageView icon;
	public TextView nameView;
	public TextView addressView;
	
	RelativeLayout rootLayout;
	LinearLayout footerLayout;
	// the swipe row of FileListAdapter (cy_list_item)
	RelativeLayout leftLayout;
	LinearLayout rightLayout;
	TextView name, size;
	LinearLayout linear, shareItem, deleteItem;
}
