/*
 * Refreshes the download list on message code 1 by copying DownloadService.tasks into the
 * activity's taskItems, and shows a toast and finishes the screen on -1.
 */
package com.nornenix.wifi160.activity.download;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.nornenix.wifi160.service.DownloadService;

final class DownloadHandler extends Handler {

	final DownloadActivity activity;

	DownloadHandler(DownloadActivity downloadActivity) {
		this.activity = downloadActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case -1:
			Toast.makeText(this.activity.getApplicationContext(),
					(String) msg.obj, Toast.LENGTH_LONG).show();

			this.activity.finish();
			break;

		case 1:
			if (this.activity.taskItems != null
					&& DownloadService.tasks != null) {
				this.activity.taskItems.clear();

				this.activity.taskItems.addAll(DownloadService.tasks);

				this.activity.adapter.notifyDataSetChanged();

				// Called after each refresh; the else branch below returns before it, so a null
				// list requests no further update from here and also skips dismissLoading.
				DownloadActivity.postDelayedUpdate(this.activity);

				// The empty-list layout is shown only when no tasks remain.
				if (this.activity.taskItems.size() != 0)
					
					this.activity.linearLayout.setVisibility(View.GONE);
				else
					this.activity.linearLayout.setVisibility(View.VISIBLE);

			} else {
				return;
			}
			break;
		default:
			break;

		}

		DownloadActivity.dismissLoading();

		super.handleMessage(msg);
	}
}
