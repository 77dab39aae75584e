package com.nornenix.wifi160.activity.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.nornenix.wifi160.activity.photoview.HackyViewPager;

/**
 * The pager of the tabbed screens (MyPcActivity, NetFileManagerActivity). Their pages hold lists
 * whose rows slide sideways, so setup() locks the pager against swipes: the pages change through
 * the tabs (setCurrentItem).
 */
public class CustomViewPager extends HackyViewPager {

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setup() {
		setLocked(true);
	}
}
