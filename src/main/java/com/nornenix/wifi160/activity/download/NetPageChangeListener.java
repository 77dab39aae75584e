/*
 * Keeps the three tab labels of NetViewPagerActivity in step with the pager: on each page change
 * every label is reset to white, the label at the new index is highlighted, and the index is saved
 * as currentPage.
 */
package com.nornenix.wifi160.activity.download;

import android.graphics.Color;
import android.support.v4.view.ViewPager;

public final class NetPageChangeListener implements ViewPager.OnPageChangeListener {
	final NetViewPagerActivity activity;

	public NetPageChangeListener(NetViewPagerActivity netViewPagerActivity) {
		this.activity = netViewPagerActivity;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		
		this.activity.downloadTab.setTextColor(Color.parseColor("#ffffff"));
		this.activity.uploadTab.setTextColor(Color.parseColor("#ffffff"));
		this.activity.backupTab.setTextColor(Color.parseColor("#ffffff"));

		// Only positions 0, 1 and 2 have labels, in the order download, upload, backup; any other
		// position leaves all three white.
		switch (position) {

		case 0:
			this.activity.downloadTab.setTextColor(Color.parseColor("#49e3ff"));
			break;

		case 1:
			this.activity.uploadTab.setTextColor(Color.parseColor("#49e3ff"));
			break;
		case 2:
			this.activity.backupTab.setTextColor(Color.parseColor("#49e3ff"));
			break;
			
		}

		this.activity.currentPage = position;

	}
}
