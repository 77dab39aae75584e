/*
 * Moves MyPcActivity's tab pager to a fixed tab index when the listener's view is clicked.
 */
package com.nornenix.wifi160;

import android.view.View;

public final class MyPcTabClickListener implements View.OnClickListener {
    final MyPcActivity activity;
    /**
     * Set once by the constructor; setCurrentItem receives it as the target page.
     */
    private int tabIndex = 0;
    
    /**
     * 构造函数
     * @param activity 所在的activity
     * @param tabIndex 点击tab的index
     */
    public MyPcTabClickListener(MyPcActivity activity, int tabIndex) {
        this.activity = activity;
        this.tabIndex = tabIndex;
    }
    
    @Override
    public final void onClick(View v) {
        activity.tabPager.setCurrentItem(tabIndex);
    }
}
