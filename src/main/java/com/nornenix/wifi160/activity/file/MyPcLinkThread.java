/*
 * Background thread that connects the shared CommandSender to the PC at pcIndex in pcList and then
 * starts the camera photo backup. When a step returns -1, it posts a distinct error string through
 * sendError.
 */
package com.nornenix.wifi160.activity.file;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.net.connection.CommandSender;

final class MyPcLinkThread extends Thread{
	final MyPcActivity activity;

	MyPcLinkThread(MyPcActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run(){
		// A null entry for the selected PC reports a connection error without touching the
		// network.
		if(MyPcActivity.pcList.get(MyPcActivity.pcIndex) == null){
			activity.sendError(activity.getString(R.string.lj_error));
		}else{
			CommandSender sender = CommandSender.getInstance();
			sender.setContext(activity);
			//连接到服务器
			if(CommandSender.connect(MyPcActivity.pcList.get(MyPcActivity.pcIndex).getIp(), MyPcActivity.pcList.get(MyPcActivity.pcIndex).getPort())==-1){
				activity.sendError(activity.getString(R.string.lj_error));
			}
			
			//开始备份任务
			if(CommandSender.backupCameraPhotos(activity) == -1){
				//备份失败，弹出提示，
				activity.sendError(activity.getString(R.string.qjpc_error));
			}
		}
	}
}
