/*
 * Shows a confirmation prompt when the download screen's button is clicked, but only while the
 * activity's shared static selection holds at least one item; with an empty selection the click
 * does nothing.
 */
package com.nornenix.wifi160.activity.upanddown;

import android.view.View;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.dialog.DialogManager;

final class DownloadDocumentClickListener implements View.OnClickListener {
	DownloadDocumentFileExpListviewActivity downloadDocumentFileExpListviewActivity;
	DownloadDocumentClickListener(DownloadDocumentFileExpListviewActivity downloadDocumentFileExpListviewActivity){
		this.downloadDocumentFileExpListviewActivity = downloadDocumentFileExpListviewActivity;
	}
	@Override
	public void onClick(View v) {
		if (!DownloadDocumentFileExpListviewActivity.selectedItems.isEmpty()) {
			// Four resource strings go into one array, in the order the prompt dialog call takes
			// them.
			String[] btnName = { downloadDocumentFileExpListviewActivity.getString(R.string.isDelchoose),
					downloadDocumentFileExpListviewActivity.getString(R.string.dialog_tips),
					downloadDocumentFileExpListviewActivity.getString(R.string.btn_ok),
					downloadDocumentFileExpListviewActivity.getString(R.string.btn_cancel)
			};

			// The activity is passed for both of its first two parameters, followed by two zero
			// arguments.
			new DialogManager().showPromptDialog(downloadDocumentFileExpListviewActivity,downloadDocumentFileExpListviewActivity,btnName, 0, 0);
		}
	}
}
