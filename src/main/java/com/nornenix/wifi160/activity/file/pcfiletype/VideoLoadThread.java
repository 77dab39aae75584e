/*
 * Runs one device request off the UI thread. After validating the activity's task list, it binds
 * the CommandSender from getInstance to the activity and connects to the IP and TCP port of the
 * task at taskIndex. It then issues the request chosen by taskType: 1 calls selectClassify for
 * type, 2 uploads the selected item, 3 calls delFolderClassify with the selected item's name and
 * type, and 6 calls getDirInfo with selectedPath. The activity is passed to each call, and a
 * result of -1 ends the run with the link_error message.
 */
package com.nornenix.wifi160.activity.file.pcfiletype;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.net.connection.CommandSender;

/**
 * 连接设备，获取数据的线程
 */
final class VideoLoadThread extends Thread {

	final VideoActivity activity;

	VideoLoadThread(VideoActivity videoActivity) {
		activity = videoActivity;
	}

	@Override
	public final void run() {
		VideoActivity.validateTasks();
		// An empty list or a null entry at taskIndex leaves no device to reach, so the run stops
		// before any connection is tried.
		if (activity.taskList.isEmpty() || activity.taskList.get(activity.taskIndex) == null) {
			VideoActivity.showErrorMessage(activity, activity.getString(R.string.link_error));
			return;
		}
		CommandSender sender = CommandSender.getInstance();
		sender.setContext(activity);
		String hostName = activity.taskList.get(activity.taskIndex).getIp();
		int port = activity.taskList.get(activity.taskIndex).getTcpPort();
		int result = sender.connect(hostName, port);
		if (result == -1) {
			VideoActivity.showErrorMessage(activity, activity.getString(R.string.link_error));
			return;
		}
		// Task types other than 1, 2, 3 and 6 stop after connecting and send no request.
		switch (activity.taskType) {
		case 1: {
			System.out.println("####类别:" + activity.type);
			String ip = activity.taskList.get(activity.taskIndex).getIp();
			if (sender.selectClassify(activity.type, activity) == -1) {
				VideoActivity.showErrorMessage(activity, activity.getString(R.string.link_error));
				return;
			}
			break;
		}
		case 2: {
			String ip = activity.taskList.get(activity.taskIndex).getIp();
			result = sender.uploadFile(activity.selectedItem.getFile().getName(), activity.selectedItem.getFilePath(), activity);
			if (result == -1) {
				VideoActivity.showErrorMessage(activity, activity.getString(R.string.link_error));
				return;
			}
			break;
		}
		case 3: {
			String ip = activity.taskList.get(activity.taskIndex).getIp();
			result = sender.delFolderClassify(activity.selectedItem.getFile().getName(), activity.type, activity);
			if (result == -1) {
				VideoActivity.showErrorMessage(activity, activity.getString(R.string.link_error));
				return;
			}
			break;
		}
		case 6:
			activity.selectedPath.replace("\\/", "\\");
			result = sender.getDirInfo(activity.selectedPath, activity);
			if (result == -1) {
				VideoActivity.showErrorMessage(activity, activity.getString(R.string.link_error));
				return;
			}
			break;
		}

	}

}
