/*
 * Triggers a remote capture on the current task's device. It checks that the shared task list has
 * a non-null entry at taskIndex, connects over TCP to that entry's IP and port, and sends the
 * capture request, passing the activity. Each failure posts the link_error text with code -10,
 * which MessageHandler turns into a return to the login screen.
 */
package com.nornenix.wifi160.activity.photoview;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.net.connection.CommandSender;

final class ImageLoadThread extends Thread {
	final ViewPagerActivity activity;

	ImageLoadThread(ViewPagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (BaseActivity.taskList.isEmpty() || BaseActivity.taskIndex < 0
				|| BaseActivity.taskList.size() <= BaseActivity.taskIndex) {
			activity.sendMessage(activity.getString(R.string.link_error), -10);
		} else if (BaseActivity.taskList.get(BaseActivity.taskIndex) == null) {
			activity.sendMessage(activity.getString(R.string.link_error), -10);
		} else {
			CommandSender sender = CommandSender.getInstance();
			// A failed connect (-1) posts the error but does not return, so the capture call below
			// still runs.
			if (CommandSender.connect(BaseActivity.taskList.get(BaseActivity.taskIndex).getIp(),
					BaseActivity.taskList.get(BaseActivity.taskIndex).getTcpPort()) == -1) {
				activity
						.sendMessage(activity.getString(R.string.link_error), -10);
			}
			String host = BaseActivity.taskList.get(BaseActivity.taskIndex).getIp();
			int result = sender.capture(activity);
			if (result == -1) {
				activity.sendMessage(activity.getString(R.string.link_error), -10);
			}

		}
	}
}
