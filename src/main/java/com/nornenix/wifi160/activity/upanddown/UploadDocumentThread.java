/*
 * Runs as the document screen's background worker and does one of two jobs picked by the
 * activity's loadState. In state 0 it groups the device's document files by folder and posts the
 * list to the activity's handler as message 1. In state 1 it sends one UploadService intent per
 * checked file, then a final start intent, and signals the activity with 2. Any other state does
 * nothing.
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

final class UploadDocumentThread extends Thread{
	UploadDocumentFileExpListviewActivity uploadDocumentFileExpListviewActivity;
	UploadDocumentThread(UploadDocumentFileExpListviewActivity uploadDocumentFileExpListviewActivity){
		this.uploadDocumentFileExpListviewActivity = uploadDocumentFileExpListviewActivity;
	}
	@Override
	public void run() {
		// state 0 loads and groups the files, state 1 queues the checked ones for upload
		switch (this.uploadDocumentFileExpListviewActivity.loadState) {
		case 0:
			// The new list goes to the UI thread, where the handler swaps it in for the old one.
			List<ListSection> sections = new FileGrouper(this.uploadDocumentFileExpListviewActivity).groupByFolder(FileCategory.DOCUMENT);
			for(ListSection section:sections){
				// Each title gets its item count appended, so a folder titled "Docs" holding 3
				// files reads "Docs (3)".
				section.setTitle(new StringBuilder(String.valueOf(section.getTitle())).append(" (").append(section.getItems().size()).append(")").toString());
			}
			this.uploadDocumentFileExpListviewActivity.handler.obtainMessage(1, sections).sendToTarget();
			break;

		case 1:
			// null once the screen was left before this ran: nothing is queued
			if (this.uploadDocumentFileExpListviewActivity.sections == null) {
				break;
			}
			for(ListSection section : this.uploadDocumentFileExpListviewActivity.sections){
				for(DownloadFile download :section.getItems()){
					if(download.isGone()){
						String filePath = download.getFilePath();
						// The upload path is the file's parent folder with every occurrence of the
						// external storage path removed: with "/storage/emulated/0",
						// "/storage/emulated/0/Docs/a.pdf" gives "/Docs".
						filePath = filePath.substring(0, filePath.lastIndexOf("/"))
								.replace(AppConstants.externalStoragePath, "");
						UploadInfo uploadInfo = new UploadInfo();
						uploadInfo.setFileName(download.getFileName());
						uploadInfo.setFilePath(filePath);
						uploadInfo.setFileSize(download.getSize());

						Intent i = new Intent(this.uploadDocumentFileExpListviewActivity,
								UploadService.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("Upload", uploadInfo);
						i.putExtras(bundle);
						uploadDocumentFileExpListviewActivity.startService(i);
						// Clearing the flag after queuing keeps the file from being queued again
						// on a later pass.
						download.setGone(false);
					}
				}
				// Each section's own selection mark is cleared too, whether or not any of its
				// items were queued.
				section.setSelected(false);
			}
			// This one intent carrying startUpload=1 is sent after all the per-file intents, even
			// when no file was checked.
			Intent i = new Intent(this.uploadDocumentFileExpListviewActivity,UploadService.class);
			i.putExtra("startUpload", 1);
			uploadDocumentFileExpListviewActivity.startService(i);
			// The code 2 passed here is the one the handler's case 2 acts on.
			UploadDocumentFileExpListviewActivity.sendHandlerMessage(this.uploadDocumentFileExpListviewActivity, 2);
			break;
		}
	}
}
