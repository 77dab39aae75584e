/*
 * Responds when the pager lands on a page. It greys all three labels, highlights the chosen one,
 * records currentTab, reports a per-page statistic and moves the cursor under that label. The
 * clear-records layout shows only on page 0, and only while deleteIconVisible is set. Scroll
 * callbacks do nothing.
 */
package com.nornenix.wifi160.activity.upanddown;

import android.graphics.Color;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import com.nornenix.wifi160.report.StatReporter;

/**
 * tab页面改变滑动监听
 *
 */
public final class TabPageChangeListener implements OnPageChangeListener {
	final NetFileManagerActivity activity;
    /**
     * 构造函数
     *
     * @param activity
     *            所属的界面
     */
    public TabPageChangeListener(
    		NetFileManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int index) {
    	// Greying every label first leaves only the selected one highlighted.
    	activity.waveTab.setTextColor(Color.parseColor("#3F3D45"));
    	activity.imageTab.setTextColor(Color.parseColor("#3F3D45"));
    	activity.documentTab.setTextColor(Color.parseColor("#3F3D45")); 
        switch (index) {
        case 0:
        	if(activity.deleteIconVisible) {
        		activity.downloadUploadLayout.setVisibility(View.VISIBLE);
        	} else {
        		activity.downloadUploadLayout.setVisibility(View.GONE);
        	}
        	activity.currentTab = 0;
        	// Both offsets are the label's left edge, so the animation does not slide but places
        	// the cursor at that x offset, e.g. 360 pixels for page 1 if each label is 360 wide.
        	activity.indicatorEndX = activity.waveTab.getLeft();
        	activity.indicatorStartX = activity.waveTab.getLeft();
        	activity.waveTab.setTextColor(Color.parseColor("#4560CD"));
            // Each page reports its own event code.
            StatReporter.getInstance().schedule(123, activity.getApplicationContext());
            break;
        case 1:
        	activity.downloadUploadLayout.setVisibility(View.GONE);
        	activity.currentTab = 1;
        	activity.indicatorEndX = activity.imageTab.getLeft();
        	activity.indicatorStartX = activity.imageTab.getLeft();
        	activity.imageTab.setTextColor(Color.parseColor("#4560CD"));
        	StatReporter.getInstance().schedule(124, activity.getApplicationContext());
        	break;
        case 2:
        	activity.downloadUploadLayout.setVisibility(View.GONE);
        	activity.currentTab = 2;
        	activity.indicatorEndX = activity.documentTab.getLeft();
        	activity.indicatorStartX = activity.documentTab.getLeft();
        	activity.documentTab.setTextColor(Color.parseColor("#4560CD"));
        	StatReporter.getInstance().schedule(125, activity.getApplicationContext());
        	break;
        // Any other index keeps the old offsets, so the cursor stays where it was while every
        // label is grey.
        default:
            break;
        }
        TranslateAnimation animation = new TranslateAnimation(
        		activity.indicatorStartX, activity.indicatorEndX, 0, 0);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(100);
        // Fill-after holds the cursor at the end offset once the 100 ms run ends; without it the
        // cursor would return to its layout position.
        animation.setFillAfter(true);
        activity.cursorImage.startAnimation(animation);
    }
}
