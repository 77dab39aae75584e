/*
 * Caches the child views of one file row so FileListAdapter finds them only when the row is first
 * inflated; on each bind the adapter updates only check, size, name and fileImage.
 */
package com.nornenix.wifi160.activity.pccontrol;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class FileViewHolder {
    public ImageView check;
    public LinearLayout linear;
    public TextView name;
    public ImageView fileImage;
    public TextView size;

    public TextView statName;
    public View view;

    public LinearLayout shareItem;
    public LinearLayout deleteItem;
    public TextView txt1;
    public TextView txt2;
    public ImageView icon1;
    public ImageView icon2;
}
