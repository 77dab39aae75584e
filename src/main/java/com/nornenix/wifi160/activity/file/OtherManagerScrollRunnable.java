/*
 * When run, scrolls the activity's horizontal path bar fully to the right so the deepest folder
 * segment is visible.
 */
package com.nornenix.wifi160.activity.file;

import android.widget.HorizontalScrollView;

final class OtherManagerScrollRunnable implements Runnable{
	final OtherManagerActivity activity;

	OtherManagerScrollRunnable(OtherManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.pathScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
	}

}
