/*
 * Holds the views of one file row; it is stored in the row's tag so a recycled row can skip the
 * findViewById lookups.
 */
package com.nornenix.wifi160.activity.listview;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ChildViewHolder {
	RelativeLayout itemLeft;
	LinearLayout itemRight;
	public ImageView fileImage;
	public TextView sizeText;
	public LinearLayout chooseLayout;
	public ImageView chooseImage;
	public TextView nameText;
	public LinearLayout shareItem;
	public LinearLayout deleteItem;
}
