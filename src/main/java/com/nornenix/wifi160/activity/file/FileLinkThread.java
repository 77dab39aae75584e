/*
 * Background task that opens a TCP link to the selected task's host and sends one request chosen
 * by the activity's requestType, with the activity passed as the reply listener. It reads state
 * the activity sets before starting it: taskList and taskIndex for the endpoint, currentPath,
 * selectedItem or selectedFilePath for the target, and PCDiskManagerActivity.mode for the classify
 * requests. A missing task, a failed connect and a failed request all end in the same link_error
 * message through FileManagerActivity.sendErrorMessage.
 */
package com.nornenix.wifi160.activity.file;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.net.connection.CommandSender;

final class FileLinkThread extends Thread {
	final FileManagerActivity activity;

	FileLinkThread(FileManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.validateTasks();
		// Runs only with a current task, connecting to it first; a failed connect is reported and
		// the request is not tried.
		if (!activity.taskList.isEmpty()
				&& activity.taskList.get(activity.taskIndex) != null) {
			CommandSender ctl = CommandSender.getInstance();
			// The shared sender gets this activity as its context before the static connect call;
			// a result of -1 from connect is treated as no link.
			ctl.setContext(activity);
			int result = CommandSender.connect(
					activity.taskList.get(activity.taskIndex).getIp(),
					activity.taskList.get(activity.taskIndex).getTcpPort());
			if (result == -1) {
				FileManagerActivity.sendErrorMessage(activity,
						activity.getString(R.string.link_error));
				return;
			}
			// requestType 1 lists folders and 5 lists files under currentPath, 2 and 3 add or
			// remove a classify entry for the selected item, 4 adds one using the item's own file
			// type, and 6 asks for directory info; any other value sends nothing and reports
			// nothing.
			switch (activity.requestType) {
			case 1:
				@SuppressWarnings("unused")
				String host = activity.taskList.get(activity.taskIndex)
						.getIp();
				result = ctl.findFolder(activity.currentPath, activity);
				if (result == -1) {
					FileManagerActivity.sendErrorMessage(activity,
							activity.getString(R.string.link_error));
				}
				break;
			case 2:
				@SuppressWarnings("unused")
				String host2 = activity.taskList.get(activity.taskIndex)
						.getIp();
				// The remote path joins directory and name with a backslash, e.g. D:\Docs and
				// a.txt give D:\Docs\a.txt.
				result = ctl.addFolderClassify(
						activity.selectedItem.getFilePath() + "\\"
								+ activity.selectedItem.getFile().getName(),
						PCDiskManagerActivity.mode - 1,activity);
				if (result == -1) {
					FileManagerActivity.sendErrorMessage(activity,
							activity.getString(R.string.link_error));
				}
				break;
			case 3:
				@SuppressWarnings("unused")
				String host3 = activity.taskList.get(activity.taskIndex)
						.getIp();
				result = ctl.delFolderClassify(
						activity.selectedItem.getFilePath() + "\\"
								+ activity.selectedItem.getFile().getName(),
						PCDiskManagerActivity.mode - 1,activity);
				if (result == -1) {
					FileManagerActivity.sendErrorMessage(activity,
							activity.getString(R.string.link_error));
				}
				break;
			case 4:
				@SuppressWarnings("unused")
				String host4 = activity.taskList.get(activity.taskIndex)
						.getIp();
				result = ctl.addFolderClassify(
						activity.selectedItem.getFilePath() + "\\"
								+ activity.selectedItem.getFile().getName(),
						activity.selectedItem.getFileType(),activity);
				if (result == -1) {
					FileManagerActivity.sendErrorMessage(activity,
							activity.getString(R.string.link_error));
				}
				break;
			case 5:
				@SuppressWarnings("unused")
				String host5 = activity.taskList.get(activity.taskIndex)
						.getIp();
				result = ctl.findFile(activity.currentPath, activity);
				if (result == -1) {
					FileManagerActivity.sendErrorMessage(activity,
							activity.getString(R.string.link_error));
				}
				break;
			case 6:
				activity.selectedFilePath.replace("\\/", "\\");
				result = ctl.getDirInfo(activity.selectedFilePath,activity);
				if (result == -1) {
					FileManagerActivity.sendErrorMessage(activity,
							activity.getString(R.string.link_error));
				}
				break;
			}
		} else {
			FileManagerActivity.sendErrorMessage(activity,
					activity.getString(R.string.link_error));
		}
	}
}
