/*
 * Stops a running backup on click: it aborts the transfer, reports stat 76 and shows the stopped
 * state.
 */
package com.nornenix.wifi160.activity.backup;

import android.view.View;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.report.StatReporter;

final class StopBackUpClickListener implements View.OnClickListener {

	final WaveBackUpActivity activity;

	StopBackUpClickListener(WaveBackUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// With no transfer, the click does nothing.
		if (activity.backupTask != null) {
			// Clearing the flag makes AnimationPreDrawListener stop the animation on the next
			// draw.
			activity.isBackingUp = false;
			activity.backupTask.abort();
			StatReporter.getInstance().schedule(76, activity.getApplicationContext());
			activity.progressBar.setVisibility(View.GONE);
			activity.waveImage.setVisibility(View.GONE);
			activity.completeImage.setVisibility(View.VISIBLE);
			activity.statusText.setText(activity.getString(R.string.stopped));
			// Nulling the field lets BackUpDelayTask and BackUpHandler code 10 set up a new
			// transfer on the next shake.
			activity.backupTask = null;
		}
	}
}
