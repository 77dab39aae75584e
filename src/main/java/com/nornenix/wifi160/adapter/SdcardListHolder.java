/*
 * Holds one SD card row's icon and name views for reuse by SdcardListAdapter.
 */
package com.nornenix.wifi160.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class SdcardListHolder {
	ImageView icon;
	TextView name;
	
}
