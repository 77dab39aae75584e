/*
 * Downloads one file from the device held by a DeviceDownloadService. It builds the source URL
 * from the device's host and port and the task's display name, then passes that URL to the given
 * FileDownloader. The call also carries the service, a destination built from the file name and
 * the extension's category, and the task's transferred count.
 */
package com.nornenix.wifi160.service;

import com.nornenix.wifi160.file.MimeTypeResolver;
import com.nornenix.wifi160.model.TransferInfo;
import com.nornenix.wifi160.net.download.FileDownloader;

final class SingleDownloadThread extends Thread {
	
	final DeviceDownloadService downloadService;
	private final TransferInfo task;
	private final FileDownloader callback;
	
	SingleDownloadThread(final DeviceDownloadService service, final TransferInfo info,
			final FileDownloader downloader) {
		super();
		this.downloadService = service;
		this.task = info;
		this.callback = downloader;
	}
	
	public final void run() {
		String url = (new StringBuilder("http://"))
				.append(this.downloadService.devices.getHost()).append(":")
				.append(this.downloadService.devices.getPort()).append("/")
				.append(this.task.getDisplayName()).toString();
		// The destination is fileName + "/download/" + the category for the extension, e.g.
		// "a.jpg" gives category(".jpg"). A file path without a dot gives category("").
		this.callback.start(url, this.downloadService, (new StringBuilder(
				String.valueOf(this.task.getFileName())))
				.append("/download/")
				.append((new MimeTypeResolver())
						.getCategory(this.task
								.getFilePath()
								.subSequence(
										this.task.getFilePath().lastIndexOf(".") < 0 ? this.task.getFilePath().length()
												: this.task.getFilePath().lastIndexOf("."),
										this.task.getFilePath().length())
								.toString())).toString(), this.task
				.getTransferred());
	}
}
