/*
 * Holds the label and check icon of one OptionListAdapter row.
 */
package com.nornenix.wifi160.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class SelectableTextHolder {
    public TextView label;
    public ImageView checkIcon;
}
