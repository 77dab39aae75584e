/*
 * Starts uploading the checked documents when the activity's shared selection is non-empty: the
 * activity is moved into its upload state and its worker is run on the shared pool. An empty
 * selection ignores the click.
 */
package com.nornenix.wifi160.activity.upanddown;

import android.view.View;

import com.nornenix.wifi160.application.AppContext;

final class UploadDocumentClickListener implements View.OnClickListener {
	UploadDocumentFileExpListviewActivity uploadDocumentFileExpListviewActivity;
	UploadDocumentClickListener(UploadDocumentFileExpListviewActivity uploadDocumentFileExpListviewActivity){
		this.uploadDocumentFileExpListviewActivity = uploadDocumentFileExpListviewActivity;
	}

	@Override
	public void onClick(View v) {
		if (!UploadDocumentFileExpListviewActivity.selectedItems.isEmpty()) {
			// switchToUploadState runs before the thread is submitted, so the thread finds the state it
			// sets.
			UploadDocumentFileExpListviewActivity.switchToUploadState(this.uploadDocumentFileExpListviewActivity);
			// The worker is handed to the pool as a Runnable rather than started, and its run
			// branches on loadState, so it queues uploads instead of reloading the list.
			AppContext.threadPool.execute(this.uploadDocumentFileExpListviewActivity.loadThread);
		}
	}
}
