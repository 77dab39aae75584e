/*
 * Background worker for the image screen, with loadState choosing the job. State 0 groups image
 * files by folder and posts them to the activity's handler as message 1. State 1 sends
 * UploadService one intent per checked image, then one start intent, and reports back with 2.
 * Other states do nothing.
 */
package com.nornenix.wifi160.activity.upanddown;

import android.content.Intent;
import android.os.Bundle;

import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.activity.listview.sectionplus.ListSection;
import com.nornenix.wifi160.filebrowser.FileCategory;
import com.nornenix.wifi160.model.DownloadFile;
import com.nornenix.wifi160.model.UploadInfo;
import com.nornenix.wifi160.service.UploadService;
import com.nornenix.wifi160.util.FileGrouper;

import java.util.List;

final class UploadImageThread extends Thread{
	UploadImageFileExpListviewActivity uploadImageFileExpListviewActivity;
	UploadImageThread(UploadImageFileExpListviewActivity uploadImageFileExpListviewActivity){
		this.uploadImageFileExpListviewActivity = uploadImageFileExpListviewActivity;
	}

	@Override
	public void run() {
		// state 0 loads and groups the files, state 1 queues the checked ones for upload
		switch (this.uploadImageFileExpListviewActivity.loadState) {
		case 0:
			// The new list goes to the UI thread, where the handler swaps it in for the old one.
			List<ListSection> sections = new FileGrouper(this.uploadImageFileExpListviewActivity).groupByFolder(FileCategory.IMG);
			for(ListSection section:sections){
				// The item count is appended to each title: a folder titled "Camera" with 12
				// images becomes "Camera (12)".
				section.setTitle(new StringBuilder(String.valueOf(section.getTitle())).append(" (").append(section.getItems().size()).append(")").toString());
			}
			this.uploadImageFileExpListviewActivity.handler.obtainMessage(1, sections).sendToTarget();
			break;
		case 1:
			// null once the screen was left before this ran: nothing is queued
			if (this.uploadImageFileExpListviewActivity.sections == null) {
				break;
			}
			for(ListSection section : this.uploadImageFileExpListviewActivity.sections){
				for(DownloadFile download :section.getItems()){
					if(download.isGone()){
						String filePath = download.getFilePath();
						// The parent folder path is kept and every occurrence of the external
						// storage path stripped, e.g. "/storage/emulated/0/DCIM/a.jpg" with that
						// prefix becomes "/DCIM".
						filePath = filePath.substring(0, filePath.lastIndexOf("/"))
								.replace(AppConstants.externalStoragePath, "");
						UploadInfo uploadInfo = new UploadInfo();
						uploadInfo.setFileName(download.getFileName());
						uploadInfo.setFilePath(filePath);
						uploadInfo.setFileSize(download.getSize());

						Intent i = new Intent(this.uploadImageFileExpListviewActivity,
								UploadService.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("Upload", uploadInfo);
						i.putExtras(bundle);
						uploadImageFileExpListviewActivity.startService(i);
						// The flag is reset once the intent is sent, so a later pass does not
						// queue this image again.
						download.setGone(false);
					}
				}
				// Sections are unmarked after their items are walked, even if none of their items
				// were checked.
				section.setSelected(false);
			}
			Intent i = new Intent(this.uploadImageFileExpListviewActivity,UploadService.class);
			// Sent once after the loop, even if no image was checked.
			i.putExtra("startUpload", 1);
			uploadImageFileExpListviewActivity.startService(i);
			// The handler's case 2 acts on this code, refreshing the list and hiding the button
			// bar.
			UploadImageFileExpListviewActivity.sendHandlerMessage(this.uploadImageFileExpListviewActivity, 2);
			break;
		}
	}
}
