/*
 * Asks the user, through DialogManager's prompt dialog, to confirm giving up the photo backup
 * whenever the view this listener is attached to is clicked.
 */
package com.nornenix.wifi160.activity.download;

import android.view.View;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.dialog.DialogManager;

final class GiveUpDialogListener implements View.OnClickListener {
	final BackupPhotoActivity activity;

	GiveUpDialogListener(BackupPhotoActivity backupPhotoActivity) {
		this.activity = backupPhotoActivity;
	}

	@Override
	public final void onClick(View v) {
		// Slot order is message, title, confirm label, cancel label, the same order UploadActivity
		// uses for its own prompts.
		String[] dialogArgument = new String[4];

		dialogArgument[0] = this.activity
				.getString(R.string.give_up_back_pic);

		dialogArgument[1] = this.activity.getString(R.string.dialog_tips);
		dialogArgument[2] = this.activity.getString(R.string.btn_ok);
		dialogArgument[3] = this.activity.getString(R.string.btn_cancel);

		DialogManager dialogManager = new DialogManager();

		// Request code 1 identifies this "give up backup" prompt to the activity's onDialogResult.
		dialogManager.showPromptDialog(this.activity, this.activity,
				dialogArgument, 1, 0);

	}

}
