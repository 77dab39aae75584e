/*
 * Updates the home pager's page indicator image when the selected page changes. Selecting page 0
 * also resets statusTracker to the name "2" with an empty value and queues activity.updateThread
 * on the shared pool. The scroll callbacks do nothing.
 */
package com.nornenix.wifi160;

import android.support.v4.view.ViewPager;

import com.nornenix.wifi160.application.AppContext;

/**
 * 主页ViewPage 页面切换监听器
 */
final class MainPageChangeListener2 implements ViewPager.OnPageChangeListener {
    final Main_Activity activity;

    /**
     * 构造方法
     * @param activity 主页
     */
    MainPageChangeListener2(Main_Activity activity) {
        this.activity = activity      ;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /**
     * 根据当前的页面索引更新页面索引图标
     */
    @Override
    public void onPageSelected(int currentIndex) {
        // Page 0 needs statusTracker to be set, because it is written before updateThread is
        // queued; indexes other than 0 and 1 change nothing.
        if (currentIndex == 0) {
            activity.pageIndexView.setImageResource(R.drawable.img_page_index_1);
            activity.statusTracker.setName(String.valueOf(2));
            activity.statusTracker.setValue("");
            AppContext.threadPool.execute(activity.updateThread);
        } else if (currentIndex == 1) {
            activity.pageIndexView.setImageResource(R.drawable.img_page_index_2);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
