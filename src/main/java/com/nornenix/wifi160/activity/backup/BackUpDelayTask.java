/*
 * Runs 2000 ms after a shake: it cancels the vibration and shows the wave image. If no transfer
 * exists yet, it registers uploadManager again and posts message 10 so BackUpHandler starts the
 * backup.
 */
package com.nornenix.wifi160.activity.backup;

import android.view.View;

final class BackUpDelayTask  implements Runnable{
	
	final BackUpStartCallback owner;
	
	BackUpDelayTask(BackUpStartCallback backUpStartCallback) {
		owner = backUpStartCallback;
	}
	
	@Override
	public final void run() {
		owner.activity.vibrator.cancel();
		owner.activity.progressBar.setVisibility(View.GONE);
		owner.activity.waveImage.setVisibility(View.VISIBLE);
		owner.activity.completeImage.setVisibility(View.GONE);
		// With a transfer already present, only the views are reset and no new start message is
		// sent.
		if (owner.activity.backupTask == null) {
			owner.activity.uploadManager.register();
			WaveBackUpActivity.sendToHandler(owner.activity, null, 10);
		}
	}
	
}
