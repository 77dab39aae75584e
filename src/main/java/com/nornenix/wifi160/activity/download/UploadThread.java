/*
 * Background job that cancels UploadActivity.currentJob on the device: it checks the task list,
 * connects to the selected task's ip and TCP port, sends cancelJob, and then drops the job from
 * FileTransferService.transferQueue. Each failure posts code -10 with a link error one second
 * later.
 */
package com.nornenix.wifi160.activity.download;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.net.connection.CommandSender;
import com.nornenix.wifi160.service.FileTransferService;

final class UploadThread extends Thread {

	final UploadActivity activity;

	UploadThread(UploadActivity UploadActivity) {
		this.activity = UploadActivity;
	}

	@Override
	public final void run() {
		if (this.activity.currentJob == null)
			return;

		UploadActivity.validateTasks();

		if (UploadActivity.taskList.isEmpty()
				|| UploadActivity.taskList
						.get(UploadActivity.taskIndex) == null) {
			this.activity.sendDelayedMessage(this.activity.getString(R.string.link_error), -10);

			return;
		}

		CommandSender instance = CommandSender.getInstance();

		instance.setContext(this.activity);

		if (CommandSender.connect(UploadActivity.taskList.get(
				UploadActivity.taskIndex).getIp(),
				UploadActivity.taskList.get(
						UploadActivity.taskIndex).getTcpPort()) == -1) {
			// A failed connect only queues an error, and cancelJob is still tried after it.
			this.activity.sendDelayedMessage(this.activity.getString(R.string.link_error), -10);

		}

		// The first argument is 1 for a directory job and 0 otherwise, and the job id goes second.
		if (instance.cancelJob(
				this.activity.currentJob.isDirectory() ? 1 : 0,
				this.activity.currentJob.getId(), this.activity) == -1) {
			this.activity.sendDelayedMessage(this.activity.getString(R.string.link_error), -10);

		}

		// Removal happens even when connect or cancelJob failed.
		if (this.activity.taskList2 != null
				&& FileTransferService.transferQueue != null)
			FileTransferService.transferQueue
					.remove(this.activity.currentJob);
	}

}
