/*
 * Each click swaps which of the backup screen's two layouts is visible: when the relative layout
 * is gone it is shown and the delete layout hidden, otherwise the reverse.
 */
package com.nornenix.wifi160.activity.download;

import android.view.View;

final class ToggleLayoutListener implements View.OnClickListener {
	final BackupPhotoActivity activity;

	ToggleLayoutListener(BackupPhotoActivity backupPhotoActivity) {
		this.activity = backupPhotoActivity;
	}

	@Override
	public final void onClick(View v) {
		if (this.activity.relativeLayout.getVisibility() == View.GONE) {
			this.activity.relativeLayout.setVisibility(View.VISIBLE);
			this.activity.deleteLayout.setVisibility(View.GONE);
		} else {
			this.activity.relativeLayout.setVisibility(View.GONE);
			this.activity.deleteLayout.setVisibility(View.VISIBLE);
		}

	}

}
