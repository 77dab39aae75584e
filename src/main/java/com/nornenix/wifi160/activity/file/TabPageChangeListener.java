/*
 * Highlights the label of the page the download manager's ViewPager selects, so the labels follow
 * both swipes and setCurrentItem calls.
 */
package com.nornenix.wifi160.activity.file;

import android.graphics.Color;
import android.support.v4.view.ViewPager;

/**
 * tab项切换时的监听
 * 
 */
public final class TabPageChangeListener implements ViewPager.OnPageChangeListener {

	final DownloadManagerActivity activity;

	public TabPageChangeListener(DownloadManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrollStateChanged(int status) {
	}

	@Override
	public final void onPageScrolled(int status, float arg1, int arg2) {
	}

	@Override
	public final void onPageSelected(int index) {
		// All five labels are reset to white first, so only the new page's label keeps the
		// highlight; an index outside 0 to 4 leaves all of them white.
		activity.imageTab.setTextColor(Color.parseColor("#ffffff"));
		activity.videoTab.setTextColor(Color.parseColor("#ffffff"));
		activity.musicTab.setTextColor(Color.parseColor("#ffffff"));
		activity.documentTab.setTextColor(Color.parseColor("#ffffff"));
		activity.otherTab.setTextColor(Color.parseColor("#ffffff"));
		switch (index) {
		case 0:
			activity.imageTab.setTextColor(Color.parseColor("#49e3ff"));
			break;
		case 1:
			activity.videoTab.setTextColor(Color.parseColor("#49e3ff"));
			break;
		case 2:
			activity.musicTab.setTextColor(Color.parseColor("#49e3ff"));
			break;
		case 3:
			activity.documentTab.setTextColor(Color.parseColor("#49e3ff"));
			break;
		case 4:
			activity.otherTab.setTextColor(Color.parseColor("#49e3ff"));
			break;
		}
	}

}
