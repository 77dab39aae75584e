/*
 * Supplies MainActivity's ViewPager with a fixed list of page views. It adds a view to the pager
 * when a page is instantiated and removes it when the page is destroyed. Each page's key is the
 * view itself, so isViewFromObject compares by identity. State saving and update hooks do nothing.
 */
package com.nornenix.wifi160;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import java.util.List;

final class MainPagerAdapter extends PagerAdapter {
	
	final MainActivity activity;
	private List<View> pages;
	public MainPagerAdapter(MainActivity main, List list) {
		this.activity = main;
		pages = list;
	}

	@Override
	public final void destroyItem(View pager, int position, Object view) {
		// 销毁View对象   
		((ViewPager) pager).removeView(pages.get(position % pages.size()));
	}
	@Override
	public final void finishUpdate(View pager) {
		
	}
	
	@Override
	public final int getCount() {
		return pages.size();
	}

	
	@Override
	public final Object instantiateItem(View pager, int position) {
		// 初始化View对象
	

		Log.e("tag", "instantiateItem = " + position);
		 ((ViewPager) pager).addView(pages.get(position % pages.size()), 0);  
		 return pages.get(position % pages.size());  
	}
	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	@Override
	public final void restoreState(Parcelable pager, ClassLoader loader) {
		
	}
	@Override
	public final Parcelable saveState() {
		
		// Returning null saves no adapter state, and restoreState ignores whatever it receives.
		return null;
	}
	
	@Override
	public final void startUpdate(View pager) {
		
	}
}
