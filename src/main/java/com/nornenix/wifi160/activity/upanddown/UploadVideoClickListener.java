package com.nornenix.wifi160.activity.upanddown;

import android.view.View;

import com.nornenix.wifi160.application.AppContext;

/**
 * Acts only when at least one video is selected.
 */
final class UploadVideoClickListener implements View.OnClickListener {
	UploadVideoFileExpListviewActivity uploadVideoFileExpListviewActivity;
	UploadVideoClickListener(UploadVideoFileExpListviewActivity uploadVideoFileExpListviewActivity){
		this.uploadVideoFileExpListviewActivity = uploadVideoFileExpListviewActivity;
	}
	@Override
	public void onClick(View v) {
		if (!UploadVideoFileExpListviewActivity.selectedItems.isEmpty()) {
			// switchToUploadState runs before the thread is submitted, because the thread depends on the
			// state it sets.
			UploadVideoFileExpListviewActivity.switchToUploadState(this.uploadVideoFileExpListviewActivity);
			AppContext.threadPool.execute(this.uploadVideoFileExpListviewActivity.loadThread);
		}
	}

}
