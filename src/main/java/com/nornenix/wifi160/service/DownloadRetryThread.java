/*
 * Restarts queued downloads whose state is 2, but only when the service's current downloader is
 * idle. It scans the static DownloadService.tasks list, marks each matching task with state 1 and
 * installs a fresh FileDownloader2 as the service's downloader. When AppContext.storage is set, it
 * rebuilds the task's HTTP base from that device, then starts the download with the service passed
 * as the context and listener arguments. A file task ends the run once started; a folder task
 * starts and the scan moves on to the next state-2 task.
 */
package com.nornenix.wifi160.service;

import java.util.Iterator;

import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.model.DownloadInfo;
import com.nornenix.wifi160.net.download.FileDownloader2;
import com.nornenix.wifi160.util.UrlBuilder;

final class DownloadRetryThread extends Thread {
	
	final DownloadService downloadService;
	
	DownloadRetryThread(final DownloadService service) {
		super();
		this.downloadService = service;
	}
	
	public final void run() {
		// The run does nothing if the current downloader reports an active download, or if the
		// shared list is null or empty.
		if ((!downloadService.downloader.downloading) && (DownloadService.tasks != null) && (DownloadService.tasks.size() != 0)) {
			Iterator<DownloadInfo> downloadInfos = DownloadService.tasks.iterator();
			while (true) {
				DownloadInfo task;
				do {
					do {
						// Tasks whose state is not 2 are skipped, and reaching the end of the list
						// ends the thread.
						if (!downloadInfos.hasNext()) {
							return;
						}
						task = downloadInfos.next();
					} while (task.getDownloadStat() != 2);
					task.setDownloadStat(1);
					downloadService.downloader = null;
					// The new instance replaces the service's downloader, so the downloading flag
					// checked above now belongs to this task's transfer.
					downloadService.downloader = new FileDownloader2();
					if (AppContext.storage != null) {
						task.setHttpPath("http://" + AppContext.storage.getIp()
								+ ":" + AppContext.storage.getHttpPort() + "/");
					}
					// A folder is saved under the PC path plus "/" plus its name, with true; a
					// file goes to its SD card path, with false.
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
						downloadService.downloader.start(
								(UrlBuilder.getInstance()).buildUrl(
										task.getHttpPath(),
										task.getFilePathPc(),
										task.getFileName(), downloadService),
								downloadService, task.getFilePathSdcard(),
								false, downloadService);
						// Only one file starts per run, while folder tasks let the loop continue.
						return;
					}
				} while (true);
			}
		}
	}
}
