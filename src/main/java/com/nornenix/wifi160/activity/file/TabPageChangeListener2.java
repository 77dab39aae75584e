/*
 * Keeps the upload screen's five tab labels in step with its ViewPager. On each page selection
 * every label is reset to white, the label at the selected index is highlighted, and that index is
 * stored in the activity's selectedTab.
 */
package com.nornenix.wifi160.activity.file;

import android.graphics.Color;
import android.support.v4.view.ViewPager;

/**
 * 页面切换事件，更新tab文字颜色
 * 
 */
public final class TabPageChangeListener2 implements ViewPager.OnPageChangeListener {

	final UploadManagerActivity activity;

	public TabPageChangeListener2(UploadManagerActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only page selection matters here; the scroll callbacks do nothing.
	 */
	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		// All five labels are reset first so that the previously highlighted tab goes back to
		// white.
		activity.imageTabText.setTextColor(Color.parseColor("#ffffff"));
		activity.videoTabText.setTextColor(Color.parseColor("#ffffff"));
		activity.musicTabText.setTextColor(Color.parseColor("#ffffff"));
		activity.documentTabText.setTextColor(Color.parseColor("#ffffff"));
		activity.otherTabText.setTextColor(Color.parseColor("#ffffff"));
		// Positions 0 to 4 map to image, video, music, document and other. Any other position
		// leaves every label white but is still stored.
		switch (position) {
		case 0:
			activity.imageTabText.setTextColor(Color.parseColor("#49e3ff"));
			break;
		case 1:
			activity.videoTabText.setTextColor(Color.parseColor("#49e3ff"));
			break;
		case 2:
			activity.musicTabText.setTextColor(Color.parseColor("#49e3ff"));
			break;
		case 3:
			activity.documentTabText.setTextColor(Color.parseColor("#49e3ff"));
			break;
		case 4:
			activity.otherTabText.setTextColor(Color.parseColor("#49e3ff"));
			break;
		}
		/** 记录当前被选中的 tab页编号 */
		activity.selectedTab = position;
	}

}
