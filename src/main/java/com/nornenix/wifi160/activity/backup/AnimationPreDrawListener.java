/*
 * Keeps the wave animation in step with the activity's isBackingUp flag on every draw pass,
 * running it while the flag is set and stopping it otherwise.
 */
package com.nornenix.wifi160.activity.backup;

import android.view.ViewTreeObserver;

final class AnimationPreDrawListener  implements ViewTreeObserver.OnPreDrawListener {
	
	final BackUpStartCallback owner;

	AnimationPreDrawListener(BackUpStartCallback backUpStartCallback) {
		owner = backUpStartCallback;
	}

	@Override
	public final boolean onPreDraw() {
		if (!owner.activity.isBackingUp) {
			owner.activity.waveAnimation.stop();
		} else {
			owner.activity.waveAnimation.start();
		}
		// Returning true lets the pending draw go ahead.
		return true;
	}
}
