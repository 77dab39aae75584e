/*
 * Caches a section header row's title view in the row's tag.
 */
package com.nornenix.wifi160.activity.listview;

import android.widget.TextView;

final class GroupViewHolder {
	public TextView headerText;
}
