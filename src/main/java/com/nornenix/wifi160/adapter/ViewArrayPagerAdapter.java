/*
 * Pages through a fixed list of ready-made views in a ViewPager. instantiateItem attaches the view
 * for a position and returns that same view as the page key, so isViewFromObject compares by
 * identity and destroyItem detaches the view by position. No page state is saved or restored.
 */
package com.nornenix.wifi160.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class ViewArrayPagerAdapter extends PagerAdapter {

	List<View> views = new ArrayList<View>();
	
	public ViewArrayPagerAdapter(ArrayList<View> views) {
		this.views = views;
	}

	/**
	 * 得到所要显示的page示图
	 */
	@Override
	public Object instantiateItem(View view, int position) {
		((ViewPager) view).addView(views.get(position));
		return views.get(position);
	}

	/**
	 * 销毁page示图
	 */
	@Override
	public void destroyItem(ViewGroup arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView(views.get(arg1));
	}

	/**
	 * 获取page页面个数
	 */
	@Override
	public int getCount() {
		return views.size();
	}

	/**
	 * 判断所显示page与示图是否对应
	 */
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {

	}

	@Override
	public Parcelable saveState() {

		// Returning null tells the pager there is no adapter state to keep.
		return null;
	}

	@Override
	public void startUpdate(View arg0) {
		
	}

}
