/*
 * Picks the first entry in the static UploadService.uploadQueue that is not a directory and starts
 * its file upload through CommandSender. Directory entries are skipped, and nothing happens if the
 * queue is null, empty or holds only directories.
 */
package com.nornenix.wifi160.service;

import android.util.Log;

import com.nornenix.wifi160.model.UploadInfo;
import com.nornenix.wifi160.net.connection.CommandSender;

final class PendingUploadThread extends Thread {

	final UploadService service;

	PendingUploadThread(UploadService uploadservice) {
		super();
		service = uploadservice;
	}

	@Override
	public final void run() {
		if (UploadService.uploadQueue != null
				&& UploadService.uploadQueue.size() != 0) {
			UploadInfo uploadinfo = null;
			for (java.util.Iterator iterator1 = UploadService.uploadQueue
					.iterator(); iterator1.hasNext();) {
				UploadInfo uploadinfo2 = (UploadInfo) iterator1.next();
				// Queue order decides which file goes next; the loop stops at the first file it
				// finds.
				if (!uploadinfo2.isDirectory()) {
					uploadinfo = uploadinfo2;
					break;
				}
			}

			if (uploadinfo != null) {
				CommandSender.getInstance().setContext(service);
				// Logs the chosen path and name at error level under the tag "qrr".
				Log.e("qrr",
						(new StringBuilder("===========")).append(
								uploadinfo.getFilePath()).append(",").append(
								uploadinfo.getFileName()).toString());
				CommandSender.uploadFile(uploadinfo.getFilePath(), uploadinfo
						.getFileName(), service);
			}
		}
		return;
	}
}
