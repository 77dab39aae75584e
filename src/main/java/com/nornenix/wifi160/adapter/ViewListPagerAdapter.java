/*
 * Serves a list of prebuilt views as ViewPager pages, using each view itself as its page key.
 * instantiateItem inserts the view at index 0 of the pager, and destroyItem removes it by
 * position.
 */
package com.nornenix.wifi160.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public final class ViewListPagerAdapter extends PagerAdapter {
	List<View> views;

	public ViewListPagerAdapter(List<View> pageView) {
		views = pageView;
	}

	@Override
	public void destroyItem(View container, int arg1, Object arg2) {
		((ViewPager) container).removeView(views.get(arg1));
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(views.get(position), 0);
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}
}
