/*
 * Caches a child row's subviews, stored as the row's tag, so CaptureExpandableAdapter looks each
 * one up only when the row is first inflated.
 */
package com.nornenix.wifi160.activity.listview;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ChildViewHolder2
{
    public TextView exampleText;
    public ImageView chooseImage;
    public LinearLayout chooseLayout;
    RelativeLayout leftLayout;
    LinearLayout rightLayout;
    public ImageView fileImage;
    public TextView sizeText;
    public LinearLayout shareItem;
    public LinearLayout deleteItem;
}
