/*
 * On click, moves the download manager's pager to the tab index fixed at construction, e.g. index
 * 2 shows the third page.
 */
package com.nornenix.wifi160.activity.file;

import android.view.View;

/**
 * tab项切换监听
 * 
 */
public final class TabSwitchClickListener implements View.OnClickListener {

	final DownloadManagerActivity activity;

	public TabSwitchClickListener(DownloadManagerActivity activity, int tabIndex) {
		this.activity = activity;
		this.tabIndex = 0;
		this.tabIndex = tabIndex;
	}

	private int tabIndex;

	@Override
	public final void onClick(View v) {
		activity.viewPager.setCurrentItem(tabIndex);
	}

}
