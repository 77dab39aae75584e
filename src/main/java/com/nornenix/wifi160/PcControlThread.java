/*
 * Sends one command to the PC that BaseActivity.taskIndex selects in BaseActivity.taskList, using
 * the shared CommandSender. It reads pendingCommand and keyValue from the pager only when run
 * starts, so callers must set them before queueing. It connects to the PC's IP and TCP port before
 * the command is sent. Every failure is reported to the pager as link_error through
 * MainPageOneViewPager.sendToHandler.
 */
package com.nornenix.wifi160;

import android.util.Log;

import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.net.connection.CommandSender;
import com.nornenix.wifi160.util.JsonConverter;

/**
 * Sends the pager's current pendingCommand to the selected PC: 2 shutdown, 3 capture, 5 reboot, 6
 * volume message.
 */
final class PcControlThread extends Thread {
	final MainPageOneViewPager pager;

	PcControlThread(MainPageOneViewPager pager) {
		this.pager = pager;
	}
	@Override
	public final void run() {
		// Bounds are checked before get, so an empty list or a stale index reports link_error
		// instead of throwing.
		if ((BaseActivity.taskList.isEmpty()) || (BaseActivity.taskIndex < 0)
		 || (BaseActivity.taskList.size() <= BaseActivity.taskIndex)) {
			MainPageOneViewPager.sendToHandler(pager,
					this.pager.getString(R.string.link_error));
		} else {
			if (BaseActivity.taskList.get(BaseActivity.taskIndex) == null) {
				MainPageOneViewPager.sendToHandler(this.pager,
						this.pager.getString(R.string.link_error));
			} else {
				CommandSender commandSender = CommandSender.getInstance();
				int connectResult = CommandSender.connect(BaseActivity.taskList.get(BaseActivity.taskIndex).getIp(),
						BaseActivity.taskList.get(BaseActivity.taskIndex).getTcpPort());
				// A failed connect reports an error but does not return, so the switch still runs
				// and a command branch overwrites connectResult with its own result.
				if (connectResult == -1) {
					MainPageOneViewPager.sendToHandler(this.pager,
							this.pager.getString(R.string.link_error));
				}

				switch (this.pager.pendingCommand) {
					case 2:
						BaseActivity.taskList.get(BaseActivity.taskIndex).getIp();
						connectResult = commandSender.shutdown(pager);
						break;
					case 3:
						BaseActivity.taskList.get(BaseActivity.taskIndex).getIp();
						connectResult = commandSender.capture(pager);
						break;
					case 5:
						BaseActivity.taskList.get(BaseActivity.taskIndex).getIp();
						connectResult = commandSender.reboot(pager);
						break;
					case 6:
						// When keyValue is null, connectResult keeps the value returned by
						// connect.
						if (pager.keyValue != null) {
							String volumeJson = JsonConverter.toJson(pager.keyValue);
							// Volume is sent as JSON; nothing is sent when keyValue is null.
							connectResult = commandSender.sendMessage(1, 1,	volumeJson, pager);
							Log.d("nimei", "PcControlActivity:stat=" + connectResult);
						}
						break;
					default:
						break;
				}
				// Here -1 comes from the command, or from connect when the chosen branch did not
				// assign connectResult (the default case or a null keyValue).
				if (connectResult == -1) {
					MainPageOneViewPager.sendToHandler(this.pager,
							this.pager.getString(R.string.link_error));
				}
			}
		}
	}
}
