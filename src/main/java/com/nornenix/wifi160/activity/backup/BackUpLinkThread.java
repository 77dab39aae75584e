/*
 * Background thread that connects to the selected task's device through the shared CommandSender.
 * When maxConcurrent is 5 it then calls uploadPath. Each failure posts the link_error text with
 * code -1.
 */
package com.nornenix.wifi160.activity.backup;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.net.connection.CommandSender;

final class BackUpLinkThread extends Thread{

	 final WaveBackUpActivity activity;

	 BackUpLinkThread(WaveBackUpActivity activity2) {
		this.activity = activity2;
	}
	
	@Override
	public final void run() {
		// taskIndex must lie in [0, size); e.g. with two tasks, index 2 or -1 is rejected before
		// get is called.
		if ((BaseActivity.taskList.isEmpty()) || (BaseActivity.taskIndex < 0)
				|| (BaseActivity.taskList.size() <= BaseActivity.taskIndex)) {
			WaveBackUpActivity.sendToHandler(activity, activity.getString(R.string.link_error), -1);
		} else {
			if (BaseActivity.taskList.get(BaseActivity.taskIndex) == null) {
				WaveBackUpActivity.sendToHandler(activity, activity.getString(R.string.link_error), -1);
			} else {
				CommandSender sender = CommandSender.getInstance();
				int linkStat = sender.connect(BaseActivity.taskList.get(BaseActivity.taskIndex).getIp(), BaseActivity.taskList
						.get(BaseActivity.taskIndex).getTcpPort());
				// A failed connect posts an error and returns, so uploadPath does not run.
				if (linkStat == -1) {
					WaveBackUpActivity.sendToHandler(activity, activity.getString(R.string.link_error), -1);
					return;
				}
				// Only the value 5 triggers uploadPath. Any other value keeps linkStat from the
				// successful connect, so the check below posts nothing.
				switch (activity.maxConcurrent) {
				case 5:
					linkStat = sender.uploadPath(activity);
					break;
				default:
					break;
				}
				if (linkStat == -1) {
					WaveBackUpActivity.sendToHandler(activity, activity.getString(R.string.link_error), -1);
				}
			}
		}
	}
}
