/*
 * Caches the views of one row built by OtherFileAdapter, which sets icon, name and size and uses
 * layout for clicks.
 */
package com.nornenix.wifi160.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class OtherFileHolder {
	
	/** 项icon. */
	public ImageView icon;
	
	/** 文件名. */
	public TextView name;
	
	/** 文件大小. */
	public TextView size;
	
	/** 是否选中. */
	public ImageView checkIcon;
	
	/** 主体点击 */
	public LinearLayout layout;
	
	/** 上下的分割线 */
	public View divider;

}
