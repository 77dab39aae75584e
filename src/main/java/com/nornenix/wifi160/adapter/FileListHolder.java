/*
 * Caches the views of one item_phone_file row so FileListAdapter2 can rebind a recycled row
 * without looking its views up again.
 */
package com.nornenix.wifi160.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class FileListHolder {

	public ImageView checkBox;
	public LinearLayout container;
	public ImageView icon;
	public TextView name;
	public TextView size;
	public View divider;
}
