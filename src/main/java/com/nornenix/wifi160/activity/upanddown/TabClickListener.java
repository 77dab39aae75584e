/*
 * Moves the host's pager to the fixed index it was built with; when that changes the page,
 * TabPageChangeListener recolors the labels and moves the cursor.
 */
package com.nornenix.wifi160.activity.upanddown;

import android.view.View;

/**
 * Tab标题监听
 *
 */
public final class TabClickListener implements View.OnClickListener {
	final NetFileManagerActivity activity;
    private int tabIndex=0;
    /**
     * 构造函数
     */
    public TabClickListener(
    		NetFileManagerActivity activity,
    		int index) {
        this.activity = activity;
        tabIndex = index;
    }

    @Override
    public void onClick(View view) {
    	activity.viewPager.setCurrentItem(tabIndex);
    }
}
