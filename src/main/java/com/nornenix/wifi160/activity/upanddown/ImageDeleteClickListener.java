/*
 * Asks for confirmation before deleting the image files in the activity's shared static selection,
 * and does nothing while that selection is empty.
 */
package com.nornenix.wifi160.activity.upanddown;

import android.view.View;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.dialog.DialogManager;

/**
 * 删除按钮点击事件
 */
final class ImageDeleteClickListener implements
		View.OnClickListener {

	private final DownloadImageFileExpListviewActivity activity;

	ImageDeleteClickListener(DownloadImageFileExpListviewActivity activity) {
		this.activity=activity;
	}


	@Override
	public void onClick(View v) {
		if (!DownloadImageFileExpListviewActivity.selectedFiles.isEmpty()) {
			DialogManager manager = new DialogManager();
			// The prompt text, the title and the two button captions are passed in this order.
			String[] lables={activity.getString(R.string.isDelchoose),activity.getString(R.string.dialog_tips),
					activity.getString(R.string.btn_ok),activity.getString(R.string.btn_cancel)};
			manager.showPromptDialog(activity, activity, lables, 0, 0);
		}
	}

}
