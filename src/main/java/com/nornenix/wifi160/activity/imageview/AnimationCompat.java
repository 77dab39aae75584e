package com.nornenix.wifi160.activity.imageview;

import android.os.Build;
import android.view.View;

/**
 * Runs the next animation frame of the zoom and fling runnables: on the view's animation timing
 * from API 16, else about 60 times a second.
 */
final class AnimationCompat {

	static void postOnAnimation(View view, Runnable runnable) {
		if (Build.VERSION.SDK_INT >= 16) {
			view.postOnAnimation(runnable);
		} else {
			view.postDelayed(runnable, 16L);
		}
	}
}
