/*
 * Starts the service's currentUpload once on a background thread: a directory entry is sent as a
 * photo backup, and a single file is sent as a file upload.
 */
package com.nornenix.wifi160.service;

import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.net.connection.CommandSender;

final class CurrentUploadThread extends Thread {

	final UploadService service;

	CurrentUploadThread(UploadService uploadservice) {
		super();
		service = uploadservice;
	}

	@Override
	public final void run() {
		if (service.currentUpload != null) {
			CommandSender.getInstance().setContext(service);
			// The path passed to backupPhoto has every occurrence of
			// AppConstants.externalStoragePath removed, not only a leading one.
			if (service.currentUpload.isDirectory())
				CommandSender.backupPhoto(service, service.currentUpload
						.getFilePath().replace(AppConstants.externalStoragePath, ""));
			else
				CommandSender.uploadFile(service.currentUpload.getFilePath(),
						service.currentUpload.getFileName(), service);
		}
	}
}
