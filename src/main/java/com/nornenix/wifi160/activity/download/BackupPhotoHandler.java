/*
 * Turns message codes into changes on the backup photo screen, using the same codes
 * BackupPhotoThread hands to postMessage: -10 shows the text and opens the login screen after
 * clearTasks, 1 sets progress from arg1, -1 shows the text and finishes, and 2 resets the shared
 * task count and swaps the backup panel for the list.
 */
package com.nornenix.wifi160.activity.download;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.nornenix.wifi160.LoginActivity;
import com.nornenix.wifi160.application.AppContext;

final class BackupPhotoHandler extends Handler {

	final BackupPhotoActivity activity;

	BackupPhotoHandler(BackupPhotoActivity backupPhotoActivity) {
		this.activity = backupPhotoActivity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case -10:
			Toast.makeText(this.activity, (String) message.obj,
					Toast.LENGTH_LONG).show();

			BackupPhotoActivity.clearTasks();

			this.activity.startActivity(new Intent(this.activity,
					LoginActivity.class));
			break;

		case 1:
			this.activity.progressBar.setProgress(message.arg1);
			break;
		case -1:
			Toast.makeText(this.activity.getApplicationContext(),
					(String) message.obj, Toast.LENGTH_LONG).show();

			this.activity.finish();
			break;
		case 2:
			AppContext.baseTaskCount = 0;
			this.activity.unregister();
			this.activity.backupLayout.setVisibility(View.GONE);
			this.activity.linearLayout.setVisibility(View.VISIBLE);
			break;
		default:
			break;

		}

		// Reached after every code, unknown ones included, so the loading indicator is dismissed
		// once per message.
		BackupPhotoActivity.dismissLoading();

		super.handleMessage(message);
	}
}
