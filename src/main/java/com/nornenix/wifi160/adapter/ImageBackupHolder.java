package com.nornenix.wifi160.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 图片分组 item 的 view holder
 */
final class ImageBackupHolder{
	
	
	/** 小图标 */
	ImageView icon;
	
	/** title */
	TextView title;
	/** 数量 */
	TextView count;
	
}
