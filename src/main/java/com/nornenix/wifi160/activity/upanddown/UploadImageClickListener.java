package com.nornenix.wifi160.activity.upanddown;

import android.view.View;

import com.nornenix.wifi160.application.AppContext;

/**
 * Acts only when at least one image is selected.
 */
final class UploadImageClickListener implements View.OnClickListener {
	UploadImageFileExpListviewActivity uploadImageFileExpListviewActivity;
	UploadImageClickListener(UploadImageFileExpListviewActivity uploadImageFileExpListviewActivity){
		this.uploadImageFileExpListviewActivity = uploadImageFileExpListviewActivity;
	}

	@Override
	public void onClick(View v) {
		if (!UploadImageFileExpListviewActivity.selectedItems.isEmpty()) {
			// switchToUploadState must run before the thread is submitted, because the thread reads the
			// state it sets.
			UploadImageFileExpListviewActivity.switchToUploadState(this.uploadImageFileExpListviewActivity);
			AppContext.threadPool.execute(this.uploadImageFileExpListviewActivity.loadThread);
		}
	}

}
