/*
 * Holds the single label of one StringListAdapter row for reuse.
 */
package com.nornenix.wifi160.adapter;

import android.widget.TextView;

final class TextViewHolder {
    public TextView label;
}
