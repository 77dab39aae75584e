/*
 * Background thread that validates the task list, connects the shared CommandSender to the
 * selected task's TCP port, and asks it to list the folder at the activity's currentPath. A
 * missing task, a failed connection and a failed search each post the link error through
 * sendErrorMessage.
 */
package com.nornenix.wifi160.activity.file;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.net.connection.CommandSender;

final class PCDiskManagerLinkThread extends Thread{
	final PCDiskManagerActivity activity;

	PCDiskManagerLinkThread(PCDiskManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run(){
		PCDiskManagerActivity.validateTasks();
		if(PCDiskManagerActivity.taskList.isEmpty() || PCDiskManagerActivity.taskList.get(PCDiskManagerActivity.taskIndex) == null){
			PCDiskManagerActivity.sendErrorMessage(activity, activity.getString(R.string.link_error));
		}else{
			CommandSender sender = CommandSender.getInstance();
			sender.setContext(activity);
			//连接到服务器
			if(CommandSender.connect(PCDiskManagerActivity.taskList.get(PCDiskManagerActivity.taskIndex).getIp(), PCDiskManagerActivity.taskList.get(PCDiskManagerActivity.taskIndex).getTcpPort())==-1){
				PCDiskManagerActivity.sendErrorMessage(activity, activity.getString(R.string.link_error));
			}
			
			//开始搜索文件
			PCDiskManagerActivity.taskList.get(PCDiskManagerActivity.taskIndex).getIp();
					
			if(sender.findFolder(activity.currentPath, activity) == -1){
				//搜索失败，弹出提示，
				PCDiskManagerActivity.sendErrorMessage(activity, activity.getString(R.string.link_error));
			}
		}
	}
}
