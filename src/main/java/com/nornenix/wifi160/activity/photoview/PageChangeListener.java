/*
 * Keeps the activity's currentIndex in step with the visible page and shows that photo's
 * abbreviated name. The stored index is what the save, share and open actions read, while the
 * scroll callbacks only log.
 */
package com.nornenix.wifi160.activity.photoview;

import android.support.v4.view.ViewPager;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
	final ViewPagerActivity activity;
	PageChangeListener(ViewPagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrollStateChanged(int arg0) {
		System.out.println("onPageScrollStateChanged : " + arg0);
	}

	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {
		System.out.println("onPageScrolled : " + arg0 + "," + arg1 + "," + arg2);
	}

	@Override
	public final void onPageSelected(int arg0) {
		activity.currentIndex = arg0;
		System.out.println("CurrentPageIndex:" + activity.currentIndex+",arg0:"+arg0);
		// Reads photoItems only for a non-negative index.
		if (arg0 >= 0) {
			String filename = activity.photoItems.get(activity.currentIndex).getName();
			activity.fileNameView.setText(ViewPagerActivity.abbreviateName(filename));
		}
	}
}
