/*
 * Handles a page being selected in the manager's pager. Every tab label is reset to the unselected
 * color and the chosen one is recolored. pendingTab and a stat code are recorded, and the cursor
 * is placed under the tab. Only page 0 also sends a command, queuing commandThread with request
 * name 2 and an empty value. Cursor positions come from tabWidth, one fifth of
 * ScreenMetrics.widthPixels.
 */
package com.nornenix.wifi160.activity.pccontrol;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.report.StatReporter;
import com.nornenix.wifi160.util.ScreenMetrics;

/**
 * PC遥控事件监听
 *
 */
public final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final PcControlManagerActivity activity;

    public TabPageChangeListener(PcControlManagerActivity activity) {
        this.activity = activity;
    }

    public final void onPageScrollStateChanged(int i) {

    }

    public final void onPageScrolled(int i, float f, int j) {
    }

    public final void onPageSelected(int i) {
        // All five labels are reset first, so only the label recolored in the switch ends up
        // highlighted.
        activity.waveTab.setTextColor(Color.parseColor("#3F3D45"));
        activity.imageTab.setTextColor(Color.parseColor("#3F3D45"));
        activity.documentTab.setTextColor(Color.parseColor("#3F3D45"));
        activity.gameTab.setTextColor(Color.parseColor("#3F3D45"));
        activity.microTab.setTextColor(Color.parseColor("#3F3D45"));
        // Recomputed on each selection with integer division, so a width of 1080 pixels gives 216
        // per tab.
        activity.tabWidth = ScreenMetrics.widthPixels / 5;
        switch (i) {
            default:
                break;

            case 0:
                // request must already exist on the activity; it is filled in here before
                // commandThread runs on the pool.
                activity.request.setName(String.valueOf(2));
                activity.request.setValue("");
                AppContext.threadPool.execute(activity.commandThread);
                activity.pendingTab = 0;
                activity.waveTab.setTextColor(Color.parseColor("#4560CD"));
                StatReporter.getInstance().schedule(83, activity.getActivity());
                break;

            case 1:
                activity.pendingTab = 1;
                activity.imageTab.setTextColor(Color.parseColor("#4560CD"));
                StatReporter.getInstance().schedule(84, activity.getActivity());
                break;

            case 2:
                activity.pendingTab = 2;
                activity.documentTab.setTextColor(Color.parseColor("#4560CD"));
                StatReporter.getInstance().schedule(85, activity.getActivity());
                break;

            case 3:
                activity.pendingTab = 3;
                activity.gameTab.setTextColor(Color.parseColor("#4560CD"));
                StatReporter.getInstance().schedule(86, activity.getActivity());
                break;

            case 4:
                activity.pendingTab = 4;
                activity.microTab.setTextColor(Color.parseColor("#4560CD"));
                StatReporter.getInstance().schedule(88, activity.getActivity());
                break;
        }
        // currentTab and scrollTab get the same value, so the animation starts and ends at
        // tabWidth * i (for example 432 for page 2 at 216 wide), and fillAfter keeps the cursor
        // there.
        activity.currentTab = activity.tabWidth * i;
        activity.scrollTab = activity.tabWidth * i;
        TranslateAnimation animation = new TranslateAnimation(activity.scrollTab, activity.currentTab, 0.0F, 0.0F);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(100L);
        animation.setFillAfter(true);
        activity.cursor.startAnimation(animation);
    }
}
