/*
 * Starts a backup when a shake is reported: it reports the start, shows and runs the wave
 * animation, and queues BackUpDelayTask to run 2000 ms later.
 */
package com.nornenix.wifi160.activity.backup;

import android.os.Handler;

import com.nornenix.wifi160.report.StatReporter;
import com.nornenix.wifi160.util.ShakeListener;

final class BackUpStartCallback  implements ShakeListener{
	
	final WaveBackUpActivity activity;

	BackUpStartCallback(WaveBackUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onShake() {
		// 上报备份开始
		StatReporter.getInstance().schedule(75, activity.getApplicationContext());
		// The animation is created once and reused on later shakes.
		if (activity.waveAnimation == null) {
			WaveBackUpActivity.createWaveAnimation(activity);
		}
		activity.waveImage.setImageDrawable(activity.waveAnimation);
		activity.waveAnimation.stop();
		AnimationPreDrawListener drawListener = new AnimationPreDrawListener(this);
		activity.waveImage.getViewTreeObserver().addOnPreDrawListener(drawListener);
		// The flag is set before start so AnimationPreDrawListener keeps the animation running on
		// each draw.
		activity.isBackingUp = true;
		activity.waveAnimation.start();
		// BackUpDelayTask registers uploadManager again only if no transfer exists by then.
		activity.uploadManager.unregister();
		if (activity.backupTask == null) {
			activity.vibrate();
		}
		// new Handler() binds to the calling thread's looper, so the delayed task runs on that
		// thread.
		new Handler().postDelayed(new BackUpDelayTask(this), 2000L);
	}
}
