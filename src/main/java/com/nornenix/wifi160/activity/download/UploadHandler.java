/*
 * Applies UploadActivity's delayed messages to its views: -10 shows a link error, calls clearTasks
 * and opens login; 1 copies the transfer queue into the list and reposts itself; -1 shows an error
 * and finishes.
 */
package com.nornenix.wifi160.activity.download;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.nornenix.wifi160.LoginActivity;
import com.nornenix.wifi160.service.FileTransferService;

final class UploadHandler extends Handler {

	final UploadActivity activity;

	UploadHandler(UploadActivity UploadActivity) {
		this.activity = UploadActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case -10:
			Toast.makeText(this.activity, (String) msg.obj,
					Toast.LENGTH_LONG).show();

			UploadActivity.clearTasks();

			this.activity.startActivity(new Intent(this.activity,
					LoginActivity.class));
			break;

		case 1:
			if (this.activity.taskList2 != null
					&& FileTransferService.transferQueue != null) {
				this.activity.taskList2.clear();

				this.activity.taskList2.addAll(FileTransferService.transferQueue);

				this.activity.taskAdapter.notifyDataSetChanged();

				// Reposting code 1 gives a refresh about every second for as long as both lists
				// exist.
				this.activity.sendDelayedMessage(null, 1);

				// A non-empty list hides the empty layout and shows the bulk bar; an empty one
				// does the reverse.
				if (this.activity.taskList2.size() != 0){
					this.activity.llLinear.setVisibility(View.GONE);
					this.activity.llB.setVisibility(View.VISIBLE);
				}
				else{
					this.activity.llLinear.setVisibility(View.VISIBLE);
					this.activity.llB.setVisibility(View.GONE);
				}
					

			} else {
				// Returning here stops the refresh cycle and skips dismissLoading.
				return;
			}
			break;
		case -1:
			Toast.makeText(this.activity.getApplicationContext(),
					(String) msg.obj, Toast.LENGTH_LONG).show();

			this.activity.finish();
			break;
		default:
			break;

		}

		UploadActivity.dismissLoading();

		super.handleMessage(msg);
	}
}
