/*
 * Keeps the views of one disk row so DiskListAdapter looks them up once per inflated row.
 */
package com.nornenix.wifi160.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class DiskHolder {
	
	/** 项icon. */
	public ImageView icon;
	
	/** 文件名. */
	public TextView name;
	
	/** 描述 */
	public TextView desc;
	
	/** 是否选中. */
	public ImageView checkIcon;
	
	/** 主体点击 */
	public LinearLayout layout;

}
