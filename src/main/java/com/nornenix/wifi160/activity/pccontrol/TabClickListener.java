/*
 * When its view is clicked, moves the manager activity's mPager to the page index given at
 * construction.
 */
package com.nornenix.wifi160.activity.pccontrol;

import android.view.View;

/**
 * PC遥控各个按钮事件监听
 *
 */
public final class TabClickListener implements View.OnClickListener {
    final PcControlManagerActivity activity;
    private int position;

    public TabClickListener(PcControlManagerActivity activity, int i) {
        this.activity = activity;
        // The 0 is overwritten at once by i.
        position = 0;
        position = i;
    }

    public final void onClick(View view) {
        activity.mPager.setCurrentItem(position);
    }
}
