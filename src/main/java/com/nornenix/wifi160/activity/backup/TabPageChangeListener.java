/*
 * Updates the backup manager's tab strip when the pager selects a page. All three tab labels are
 * reset to grey, and the selected one turns blue. waveIndex is set to the page, a statistics event
 * for that tab is reported, and the cursor is moved under the selected tab. The scroll callbacks
 * are left empty.
 */
package com.nornenix.wifi160.activity.backup;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import com.nornenix.wifi160.report.StatReporter;
import com.nornenix.wifi160.util.ScreenMetrics;

public final class TabPageChangeListener implements ViewPager.OnPageChangeListener
{

    final BackupManagerActivity activity;

    public TabPageChangeListener(BackupManagerActivity backupmanageactivity)
    {
        activity = backupmanageactivity;
    }

    @Override
    public final void onPageScrollStateChanged(int i)
    {
    }

    @Override
    public final void onPageScrolled(int i, float f, int j)
    {
    }

    @Override
    public final void onPageSelected(int i)
    {
        
        // Resetting all three labels first means only the selected tab ends up highlighted.
        activity.waveTab.setTextColor(Color.parseColor("#6b6b6b"));
        activity.imageTab.setTextColor(Color.parseColor("#6b6b6b"));
        activity.documentTab.setTextColor(Color.parseColor("#6b6b6b"));
        
        BackupManagerActivity.resumeTabs(activity,i);
        // Each tab takes a third of the screen width; on a 1080-pixel-wide screen itemWidth is
        // 360.
        activity.itemWidth = ScreenMetrics.widthPixels / 3;
        switch (i)
        {
        // Pages other than 0 to 2 leave every label grey and report nothing, but the cursor still
        // moves to itemWidth times the page.
        default:
            break;

        case 0:
            activity.waveIndex = 0;
            activity.waveTab.setTextColor(Color.parseColor("#4560CD"));
            StatReporter.getInstance().schedule(74, activity.getActivity());
            break;

        case 1:
            activity.waveIndex = 1;
            activity.imageTab.setTextColor(Color.parseColor("#4560CD"));
            StatReporter.getInstance().schedule(77, activity.getActivity());
            break;

        case 2:
            activity.waveIndex = 2;
            activity.documentTab.setTextColor(Color.parseColor("#4560CD"));
            StatReporter.getInstance().schedule(78, activity.getActivity());
            break;
        }
        
        // Both ends of the animation get the same offset, so the cursor is placed directly instead
        // of sliding. For page 2 on a 1080-pixel screen it sits at 720. setFillAfter keeps it
        // there after the 100 ms animation.
        activity.documentIndex = activity.itemWidth * i;
        activity.imageIndex = activity.itemWidth * i;
        TranslateAnimation animation = new TranslateAnimation(activity.imageIndex, activity.documentIndex, 0, 0);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(100);
        animation.setFillAfter(true);
        activity.cursor.startAnimation(animation);

    }
}
