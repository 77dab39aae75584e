/*
 * Background worker for the video screen, switching on the activity's loadState. State 0 groups
 * video files by folder and posts them to the activity's handler as message 1. State 1 sends one
 * UploadService intent per checked video, then one start intent, and hands code 2 back to the
 * activity. Other states do nothing.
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

final class UploadVideoThread extends Thread {
	UploadVideoFileExpListviewActivity uploadVideoFileExpListviewActivity;
	UploadVideoThread(UploadVideoFileExpListviewActivity uploadVideoFileExpListviewActivity){
		this.uploadVideoFileExpListviewActivity = uploadVideoFileExpListviewActivity;
	}

	@Override
	public void run() {
		// state 0 loads and groups the files, state 1 queues the checked ones for upload
		switch (this.uploadVideoFileExpListviewActivity.loadState) {
		case 0:
			// The new list goes to the UI thread, where the handler swaps it in for the old one.
			List<ListSection> sections = new FileGrouper(this.uploadVideoFileExpListviewActivity).groupByFolder(FileCategory.VIDEO);
			for(ListSection section:sections){
				// Each title is suffixed with its item count: "Movies" with 4 videos reads "Movies
				// (4)".
				section.setTitle(new StringBuilder(String.valueOf(section.getTitle())).append(" (").append(section.getItems().size()).append(")").toString());
			}
			this.uploadVideoFileExpListviewActivity.handler.obtainMessage(1, sections).sendToTarget();
			break;
		case 1:
			// null once the screen was left before this ran: nothing is queued
			if (this.uploadVideoFileExpListviewActivity.sections == null) {
				break;
			}
			for(ListSection section : this.uploadVideoFileExpListviewActivity.sections){
				for(DownloadFile download :section.getItems()){
					if(download.isGone()){
						String filePath = download.getFilePath();
						// Keeps only the parent folder and removes every occurrence of the
						// external storage path, so "/storage/emulated/0/Movies/a.mp4" with that
						// prefix becomes "/Movies".
						filePath = filePath.substring(0, filePath.lastIndexOf("/"))
								.replace(AppConstants.externalStoragePath, "");
						UploadInfo uploadInfo = new UploadInfo();
						uploadInfo.setFileName(download.getFileName());
						uploadInfo.setFilePath(filePath);
						uploadInfo.setFileSize(download.getSize());

						Intent i = new Intent(this.uploadVideoFileExpListviewActivity,
								UploadService.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("Upload", uploadInfo);
						i.putExtras(bundle);
						uploadVideoFileExpListviewActivity.startService(i);
						// Resetting the flag after sending stops this video from being queued
						// twice.
						download.setGone(false);
					}
				}
				// Each section's own selection mark is cleared once its items are handled.
				section.setSelected(false);
			}
			Intent i = new Intent(this.uploadVideoFileExpListviewActivity,UploadService.class);
			// Sent once, after the loop, even when no video was checked.
			i.putExtra("startUpload", 1);
			uploadVideoFileExpListviewActivity.startService(i);
			// The handler's case 2 answers this code by refreshing the list and hiding the button
			// bar.
			UploadVideoFileExpListviewActivity.sendHandlerMessage(this.uploadVideoFileExpListviewActivity, 2);
			break;
		}
	}
}
