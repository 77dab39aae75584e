/*
 * Background job that asks the connected device to cancel the photo backup whose job id the
 * receiver stored in doneCount. It checks the task list, connects to the selected task's ip and
 * TCP port through the shared CommandSender and calls cancelJob, posting code -10 with a link
 * error on each failure. Once the list is usable it posts code 2 last, the code BackupPhotoHandler
 * uses to reset the count and show the list.
 */
package com.nornenix.wifi160.activity.download;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.net.connection.CommandSender;

final class BackupPhotoThread extends Thread {
	final BackupPhotoActivity activity;

	BackupPhotoThread(BackupPhotoActivity backupPhotoActivity) {
		this.activity = backupPhotoActivity;
	}

	@Override
	public final void run() {
		if (this.activity.doneCount == 0)

		{
			return;
		}

		// 获取电视列表信息
		BackupPhotoActivity.validateTasks();

		if (BackupPhotoActivity.taskList.isEmpty()
				|| BackupPhotoActivity.taskList
						.get(BackupPhotoActivity.taskIndex) == null) {
			BackupPhotoActivity.postMessage(this.activity,
					this.activity.getString(R.string.link_error), -10);

		} else {
			CommandSender commandSender = CommandSender.getInstance();

			commandSender.setContext(this.activity);

			// A failed connect only queues an error message. cancelJob is still attempted
			// afterwards.
			if (CommandSender.connect(
					BackupPhotoActivity.taskList.get(
							BackupPhotoActivity.taskIndex).getIp(),
					BackupPhotoActivity.taskList.get(
							BackupPhotoActivity.taskIndex).getTcpPort()) == -1) {
				BackupPhotoActivity.postMessage(this.activity,
						this.activity.getString(R.string.link_error), -10);
			}

			if (commandSender.cancelJob(1, this.activity.doneCount,
					this.activity) == -1) {
				BackupPhotoActivity.postMessage(this.activity,
						this.activity.getString(R.string.link_error), -10);
			}

			// Posted on every path through this branch, after failures too.
			BackupPhotoActivity.postMessage(this.activity, null, 2);

		}

	}

}
