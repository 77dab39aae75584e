/*
 * Starts queued downloads whose state is 1, once the service's downloader is not busy. It walks
 * the static DownloadService.tasks list, sets the chosen task's state to 1 and gives the service a
 * new FileDownloader2. If AppContext.storage is known, it rebuilds the task's HTTP base from that
 * device's IP and port before starting the transfer, with the service passed as callback. The
 * first file task started ends the run, but after a folder task the loop looks for the next
 * state-1 task.
 */
package com.nornenix.wifi160.service;

import java.util.Iterator;

import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.model.DownloadInfo;
import com.nornenix.wifi160.net.download.FileDownloader2;
import com.nornenix.wifi160.util.UrlBuilder;

final class DownloadStartThread extends Thread {
	
	final DownloadService downloadService;
	
	DownloadStartThread(final DownloadService service) {
		super();
		this.downloadService = service;
	}
	
	public final void run() {
		// The thread exits at once when a download is already running or there are no tasks.
		if ((!downloadService.downloader.downloading) && (DownloadService.tasks != null) && (DownloadService.tasks.size() != 0)) {
			Iterator<DownloadInfo> downloadInfoIterator = DownloadService.tasks.iterator();
			while (true) {
				DownloadInfo task;
				do {
					do {
						// Entries not in state 1 are passed over, and once the iterator is
						// exhausted the run is over.
						if (!downloadInfoIterator.hasNext()) {
							return;
						}
						task = downloadInfoIterator.next();
					} while (task.getDownloadStat() != 1);
					task.setDownloadStat(1);
					downloadService.downloader = null;
					// The fresh downloader becomes the service's current one, whose downloading
					// flag gates later runs of this thread and the retry thread.
					downloadService.downloader = new FileDownloader2();
					// With no storage known, the previously stored HTTP path is used as is.
					if (AppContext.storage != null) {
						task.setHttpPath("http://" + AppContext.storage.getIp() + ":"
								+ AppContext.storage.getHttpPort() + "/");
					}
					// Folders target getFilePathPc() + "/" + getFileName() with true; files target
					// getFilePathSdcard() with false.
					if (task.isFolder()) {
						downloadService.downloader.start((UrlBuilder
								.getInstance())
								.buildUrl(task.getHttpPath(),
										task.getFilePathPc(),
										task.getFileName(),
										downloadService),
								downloadService,
								(new StringBuilder(
										String.valueOf(task.getFilePathPc())))
										.append("/").append(task.getFileName())
										.toString(), true, downloadService);
					} else {
						downloadService.downloader.start((UrlBuilder
								.getInstance()).buildUrl(task.getHttpPath(),
								task.getFilePathPc(), task.getFileName(),
								downloadService), downloadService,
								task.getFilePathSdcard(), false,
								downloadService);
						// After one file the run stops; folders do not stop it.
						return;
					}
				} while (true);
			}
		}
	}
}
