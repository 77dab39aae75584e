/*
 * Scrolls pathScrollView to its right edge.
 */
package com.nornenix.wifi160.activity.backup;

import android.view.View;

final class ScrollToBottomTask implements Runnable{
	
	final PhoneOtherManagerActivity activity;
	
	ScrollToBottomTask(PhoneOtherManagerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.pathScrollView.fullScroll(View.FOCUS_RIGHT);
	}
}
