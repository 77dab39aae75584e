package com.nornenix.wifi160.activity.upanddown;

import android.view.View;

import com.nornenix.wifi160.application.AppContext;

/**
 * Acts only when at least one track is selected.
 */
final class UploadMusicClickListener implements View.OnClickListener {
	UploadMusicFileExpListviewActivity uploadMusicFileExpListviewActivity;
	UploadMusicClickListener(UploadMusicFileExpListviewActivity uploadMusicFileExpListviewActivity){
		this.uploadMusicFileExpListviewActivity = uploadMusicFileExpListviewActivity;
	}

	@Override
	public void onClick(View v) {
		if (!UploadMusicFileExpListviewActivity.selectedItems.isEmpty()) {
			// switchToUploadState runs before the thread is submitted, because the thread depends on the
			// state it sets.
			UploadMusicFileExpListviewActivity.switchToUploadState(this.uploadMusicFileExpListviewActivity);
			AppContext.threadPool.execute(this.uploadMusicFileExpListviewActivity.loadThread);
		}
	}

}
