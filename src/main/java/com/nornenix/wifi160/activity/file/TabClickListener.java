/*
 * When its header is clicked, moves the upload screen's ViewPager to the page index fixed at
 * construction.
 */
package com.nornenix.wifi160.activity.file;

import android.view.View;

/**
 * 头部tab的点击事件
 * 
 */
public final class TabClickListener implements View.OnClickListener {

	final UploadManagerActivity activity;
	private int tabIndex = 0;

	public TabClickListener(UploadManagerActivity activity, int tabIndex) {
		this.activity = activity;
		this.tabIndex = tabIndex;
	}

	@Override
	public final void onClick(View v) {
		activity.viewPager.setCurrentItem(tabIndex);

	}

}
