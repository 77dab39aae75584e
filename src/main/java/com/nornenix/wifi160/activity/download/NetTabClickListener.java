/*
 * Moves the pager to the page index fixed at construction when its tab label is clicked; the page
 * change listener then recolors the tabs.
 */
package com.nornenix.wifi160.activity.download;

import android.view.View;

public final class NetTabClickListener implements View.OnClickListener {

	final NetViewPagerActivity activity;

	private int tabIndex = 0;

	public NetTabClickListener(NetViewPagerActivity netViewPagerActivity, int i) {
		this.activity = netViewPagerActivity;
		this.tabIndex = i;
	}

	@Override
	public final void onClick(View v) {

		this.activity.viewPager.setCurrentItem(this.tabIndex);

	}
}
