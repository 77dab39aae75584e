/*
 * Background worker for the audio screen, whose job depends on the activity's loadState. State 0
 * groups audio files by folder and posts the sections to the activity's handler as message 1.
 * State 1 queues each checked file with UploadService, sends one start intent after them, and
 * signals the activity with 2. Any other state does nothing.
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

final class UploadMusicThread extends Thread {
	UploadMusicFileExpListviewActivity uploadMusicFileExpListviewActivity;
	UploadMusicThread(UploadMusicFileExpListviewActivity uploadMusicFileExpListviewActivity){
		this.uploadMusicFileExpListviewActivity = uploadMusicFileExpListviewActivity;
	}
	@Override
	public void run() {
		// state 0 loads and groups the files, state 1 queues the checked ones for upload
		switch (this.uploadMusicFileExpListviewActivity.loadState) {
		case 0:
			// The new list goes to the UI thread, where the handler swaps it in for the old one.
			List<ListSection> sections = new FileGrouper(this.uploadMusicFileExpListviewActivity).groupByFolder(FileCategory.AUDIO);
			for(ListSection section:sections){
				// A count of the folder's items is appended to its title, so "Music" holding 5
				// files becomes "Music (5)".
				section.setTitle(new StringBuilder(String.valueOf(section.getTitle())).append(" (").append(section.getItems().size()).append(")").toString());
			}
			this.uploadMusicFileExpListviewActivity.handler.obtainMessage(1, sections).sendToTarget();
			break;
		case 1:
			// null once the screen was left before this ran: nothing is queued
			if (this.uploadMusicFileExpListviewActivity.sections == null) {
				break;
			}
			for(ListSection section : this.uploadMusicFileExpListviewActivity.sections){
				for(DownloadFile download :section.getItems()){
					if(download.isGone()){
						String filePath = download.getFilePath();
						// The parent folder path with every occurrence of the external storage
						// path removed: "/storage/emulated/0/Music/a.mp3" with that prefix gives
						// "/Music".
						filePath = filePath.substring(0, filePath.lastIndexOf("/"))
								.replace(AppConstants.externalStoragePath, "");
						UploadInfo uploadInfo = new UploadInfo();
						uploadInfo.setFileName(download.getFileName());
						uploadInfo.setFilePath(filePath);
						uploadInfo.setFileSize(download.getSize());

						Intent i = new Intent(this.uploadMusicFileExpListviewActivity,
								UploadService.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("Upload", uploadInfo);
						i.putExtras(bundle);
						uploadMusicFileExpListviewActivity.startService(i);
						// The flag is cleared after its intent is sent, so the file is not queued
						// a second time.
						download.setGone(false);
					}
				}
				// Each section loses its selection mark after its items are processed.
				section.setSelected(false);
			}
			Intent i = new Intent(this.uploadMusicFileExpListviewActivity,UploadService.class);
			// The start intent goes out once, after every per-file intent, even when nothing was
			// checked.
			i.putExtra("startUpload", 1);
			uploadMusicFileExpListviewActivity.startService(i);
			// Code 2 is what the handler's case 2 responds to.
			UploadMusicFileExpListviewActivity.sendHandlerMessage(this.uploadMusicFileExpListviewActivity, 2);
			break;
		}
	}

}
