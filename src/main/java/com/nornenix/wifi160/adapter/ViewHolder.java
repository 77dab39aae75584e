/*
 * Caches a row's child views, looked up once at inflation and kept as the row's tag, so recycled
 * rows skip findViewById.
 */
package com.nornenix.wifi160.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ViewHolder {
	RelativeLayout leftLayout;
	LinearLayout rightLayout;
    public ImageView fileImage;
    public TextView nameText;
    public TextView sizeText;
    public ImageView checkImage;
    public LinearLayout linearLayout;
    public TextView statusText; 
    public View divider;
    public LinearLayout shareLayout,deleteLayout; 
    /**
     * Labels and icons of the two row buttons, filled by bindButtons.
     */
    public TextView firstText,secondText;
    public ImageView firstIcon,secondIcon;
}
