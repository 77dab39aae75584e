/*
 * Hides the activity's download page when the animation it listens to ends; start and repeat
 * events do nothing.
 */
package com.nornenix.wifi160.music;

import android.view.View;
import android.view.animation.Animation;

import com.nornenix.wifi160.R;

final class DownloadPageAnimListener implements Animation.AnimationListener {
	
	final MusicActivity activity;
	
	DownloadPageAnimListener(MusicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// GONE rather than INVISIBLE, so the page also stops taking layout space.
		activity.findViewById(R.id.page_download).setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
