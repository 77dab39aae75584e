package com.nornenix.wifi160.activity.photoview;

import android.view.View;

/**
 * Forwards a long press on a photo to the activity's showOrHideBar.
 */
final class ImageLongClickListener implements View.OnLongClickListener {
	final ImagePagerAdapter adapter;

	ImageLongClickListener(ImagePagerAdapter imagePagerAdapter) {
		adapter = imagePagerAdapter;
	}

	@Override
	public boolean onLongClick(View v) {
		adapter.activity.showOrHideBar();
		// Returning false lets other long-click handling still run.
		return false;
	}
}
