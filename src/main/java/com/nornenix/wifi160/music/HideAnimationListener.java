/*
 * Finishes hiding the download page: when the hide animation started by DownloadClickListener
 * ends, the page is set GONE. The start and repeat callbacks do nothing.
 */
package com.nornenix.wifi160.music;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

import com.nornenix.wifi160.R;

final class HideAnimationListener implements AnimationListener {
	final DownloadClickListener parent;
	
	HideAnimationListener(DownloadClickListener parent) {this.parent = parent;}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		// The animation only changes how the page is drawn, so without this the page would show
		// again once it ends.
		parent.page.activity.findViewById(R.id.page_download).setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {}

	@Override
	public final void onAnimationStart(Animation animation) {}
}
