/*
 * Background worker for OtherManagerActivity that first connects to the selected task's TCP port;
 * a missing task or a failed connection posts -10, which sends the user to login. With loadMode 1
 * it rescans currentPath into fileList and posts 1. With loadMode 2 it describes selectedItem in
 * an UploadInfo, starts UploadService with it, and posts a -1 notice that the task was added.
 */
package com.nornenix.wifi160.activity.file;

import android.content.Intent;
import android.os.Bundle;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.model.UploadInfo;
import com.nornenix.wifi160.net.connection.CommandSender;
import com.nornenix.wifi160.service.UploadService;
import com.nornenix.wifi160.filebrowser.FileScanner;

final class OtherManagerUploadThread extends Thread{
	final OtherManagerActivity activity;

	OtherManagerUploadThread(OtherManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run(){
		// A stale task index clears the chosen PC first, so the check below sends the user to login.
		OtherManagerActivity.validateTasks();
		if(OtherManagerActivity.taskList.isEmpty() || OtherManagerActivity.taskList.get(OtherManagerActivity.taskIndex) == null){
			OtherManagerActivity.sendMessage(activity, activity.getString(R.string.link_error),-10);
		}else{
			CommandSender.getInstance();
			if(CommandSender.connect(OtherManagerActivity.taskList.get(OtherManagerActivity.taskIndex).getIp(), OtherManagerActivity.taskList.get(OtherManagerActivity.taskIndex).getTcpPort())==-1){
				OtherManagerActivity.sendMessage(activity, activity.getString(R.string.link_error),-10);
			}else{
				switch(activity.loadMode){
				case 1:
					// fileList is replaced by a new list rather than refilled; message 1 then
					// makes the handler build an adapter over the new list.
					activity.fileList = new FileScanner().listFolder(OtherManagerActivity.currentPath);
					OtherManagerActivity.sendMessage(activity, null,1);
					break;
				case 2:
					if(activity.selectedItem!=null){
						if(activity.selectedItem.isDirectory()){
							UploadInfo info = new UploadInfo();
							info.markDirectory();
							
							// The name is the path with the external storage prefix removed, e.g.
							// "/sdcard/DCIM" with the prefix "/sdcard" gives "/DCIM". filePath
							// keeps the full local path, which the file count is taken from.
							String fileName = activity.selectedItem.getPath().replace(AppConstants.externalStoragePath, "");
							info.setFileName(fileName);
							info.setFilePath(activity.selectedItem.getPath());
							info.setFileCount(new FileScanner().countFiles(info.getFilePath()));
							info.markDirectory();
							
							Intent intent = new Intent(activity,UploadService.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("Upload", info);
							intent.putExtras(bundle);
							activity.startService(intent);
							
							OtherManagerActivity.sendMessage(activity, activity.getString(R.string.add_upload_task),-1);

						}else{
							UploadInfo info = new UploadInfo();
							
							// Unlike the folder case, filePath holds the parent folder relative to
							// external storage, e.g. "/sdcard/DCIM/a.jpg" gives "/DCIM", and the
							// name is sent separately.
							int index = activity.selectedItem.getPath().lastIndexOf("/");
							String folder = activity.selectedItem.getPath().substring(0, index);
							folder = folder.replace(AppConstants.externalStoragePath, "");
							
							info.setFileName(activity.selectedItem.getName());
							info.setFilePath(folder);
							info.setFileSize(activity.selectedItem.getSize());
							
							Intent intent = new Intent(activity,UploadService.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("Upload", info);
							intent.putExtras(bundle);
							activity.startService(intent);
							
							OtherManagerActivity.sendMessage(activity, activity.getString(R.string.add_upload_task),-1);
						}
					}else{
						OtherManagerActivity.sendMessage(activity, "数据错误",-1);
					}
					break;
				default:
					break;
				}
			}
		}
	}
}
