/*
 * Keeps MainActivity's page indicator and login button in step with the guide pager, using
 * pageIndex to remember the previously selected page.
 */
package com.nornenix.wifi160;

import android.support.v4.view.ViewPager;

final class MainPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final MainActivity activity;
	MainPageChangeListener(MainActivity main) {
		this.activity = main; 
	}
	@Override
	public final void onPageSelected(int position) {
		// The position is reduced modulo guideImages.length; for example, with 4 images, position
		// 6 gives page 2.
		int p = position % activity.guideImages.length;  
        MainActivity.animateIndicator(activity, p);  
        // Arriving on the last page posts message 0 after 500 ms to show the button; leaving it
        // posts message 1 after 100 ms, because pageIndex still holds the previous page here.
        if (p == activity.guideImages.length - 1) {  
            // 显示登录按钮   
        	activity.handler.sendEmptyMessageDelayed(0, 500);  
        } else if (activity.pageIndex == activity.guideImages.length - 1) {  
            // 隐藏登录按钮   
            activity.handler.sendEmptyMessageDelayed(1, 100);  
        }  
        // pageIndex has to be updated after the checks above, since they read the page being left.
        activity.pageIndex = p;  
        super.onPageSelected(position);  
	}
}
