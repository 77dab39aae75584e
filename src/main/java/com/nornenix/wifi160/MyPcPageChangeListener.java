/*
 * Keeps the five tabs of MyPcActivity in step with its pager. On each page selection it sets every
 * label to #6b6b6b and calls MyPcActivity.showTab. It then gives the selected label #4560CD,
 * records lastTabIndex and schedules a StatReporter event for that page. Finally it slides the
 * cursor view to that tab's slot, which is one fifth of the screen width.
 */
package com.nornenix.wifi160;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import com.nornenix.wifi160.report.StatReporter;
import com.nornenix.wifi160.util.ScreenMetrics;

public final class MyPcPageChangeListener implements ViewPager.OnPageChangeListener {
    final MyPcActivity activity;
    
    public MyPcPageChangeListener(MyPcActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
    }
    
    @Override
    public void onPageSelected(int page) {    
        activity.tabLabel1.setTextColor(Color.parseColor("#6b6b6b"));
        activity.tabLabel2.setTextColor(Color.parseColor("#6b6b6b"));
        activity.tabLabel3.setTextColor(Color.parseColor("#6b6b6b"));
        activity.tabLabel4.setTextColor(Color.parseColor("#6b6b6b"));
        activity.tabLabel5.setTextColor(Color.parseColor("#6b6b6b"));
        // showTab runs for every page value; a page outside 0 to 4 still has the cursor moved
        // below but gets no highlight.
        MyPcActivity.showTab(activity, page);
        /*
         *  对于tab页施行动画 
         */
        activity.cursorWidth = ScreenMetrics.widthPixels / 5;
        switch (page) {
            case 0:
                activity.lastTabIndex = 0;
                activity.tabLabel1.setTextColor(Color.parseColor("#4560CD"));
                StatReporter.getInstance().schedule(37, activity);
                break;
            case 1:
                activity.lastTabIndex = 1;
                activity.tabLabel2.setTextColor(Color.parseColor("#4560CD"));
                StatReporter.getInstance().schedule(38, activity);
                break;
            case 2:
                activity.lastTabIndex = 2;
                activity.tabLabel3.setTextColor(Color.parseColor("#4560CD"));
                StatReporter.getInstance().schedule(39, activity);
                break;
            case 3:
                activity.lastTabIndex = 3;
                activity.tabSelection = activity.audioTabLayout.getLeft();
                activity.tabPosition = activity.audioTabLayout.getLeft();
                activity.tabLabel4.setTextColor(Color.parseColor("#4560CD"));
                StatReporter.getInstance().schedule(40, activity);
                break;
            case 4:
                activity.lastTabIndex = 4;
                activity.tabLabel5.setTextColor(Color.parseColor("#4560CD"));
                StatReporter.getInstance().schedule(41, activity);
                break;
            default:
                break;
        }
        // Both ends get the same value, so the cursor sits at page × cursorWidth; for example,
        // page 2 on a 1080-pixel screen places it at 432 pixels.
        activity.tabSelection = activity.cursorWidth * page;
        activity.tabPosition = activity.cursorWidth * page;
        TranslateAnimation animation = new TranslateAnimation(
                activity.tabPosition, activity.tabSelection, 0, 0);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(100);
        // Keeps the cursor at the end offset after the 100 ms animation; without it the view
        // returns to its layout position.
        animation.setFillAfter(true);
        activity.cursorView.startAnimation(animation);
    }
        
    @Override
    public void onPageScrollStateChanged(int state) {
        
    }
}
