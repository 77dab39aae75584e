/*
 * Keeps the sd-card activity's currentIndex in step with the selected page and shows that
 * PhotoItem's name in fileNameView; scroll callbacks are ignored.
 */
package com.nornenix.wifi160.activity.photoview;

import android.support.v4.view.ViewPager;

final class SdCardPageChangeListener implements ViewPager.OnPageChangeListener {
	final ViewPagerSdCardActivity activity;

	SdCardPageChangeListener(ViewPagerSdCardActivity sdCardActivity) {
		activity = sdCardActivity;
	}

	@Override
	public void onPageScrollStateChanged(int positon) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int index) {
		activity.currentIndex = index;
		// The index is stored even if negative, but the name lookup runs only for indexes of zero
		// or more.
		if (index >= 0)
			activity.fileNameView.setText(((PhotoItem) activity.photoItems
					.get(activity.currentIndex)).getName());
	}
}
