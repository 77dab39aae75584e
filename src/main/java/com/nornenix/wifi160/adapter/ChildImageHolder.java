/*
 * Caches the three views of one image row so ChildImageAdapter finds them once per inflated row.
 */
package com.nornenix.wifi160.adapter;

import android.widget.ImageView;

import com.nornenix.wifi160.activity.widget.ProgressWheel;

final class ChildImageHolder{
	/***
	 *  子项 显示的图片 
	 */
	ImageView image;
	/** 选中状态图标 **/
	ImageView selectState;
	
	ProgressWheel progressBar;
}
