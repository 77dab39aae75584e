/*
 * Pool task that FileTransferService submits for each launch. It advances the service's counter
 * and attaches a new FileTransferTask, built from the service, the queue head and the counter, to
 * the head entry via setSource.
 */
package com.nornenix.wifi160.service;

import com.nornenix.wifi160.net.ftp.receive.FileTransferTask;

/**
 * 文件传输线程，为队列中的第一个文件启动传输
 *
 */
final class TransferTickThread extends Thread {
	
	final FileTransferService fileTransferService;

	TransferTickThread(final FileTransferService service) {
		super();
		this.fileTransferService = service;
	}

	public final void run() {
		fileTransferService.counter++;
		// At 99990 the increment gives 99991, which resets to 0, so the values passed run 1 to
		// 99990 and then 0.
		if (fileTransferService.counter > 99990) {
			fileTransferService.counter = 0;
		}
		// On an empty queue nothing is created, and running stays false here.
		if ((fileTransferService.transferQueue != null)
				&& (fileTransferService.transferQueue.size() != 0)) {
			fileTransferService.transferQueue.get(0)
					.setSource(
							new FileTransferTask(fileTransferService, fileTransferService.transferQueue
									.get(0), fileTransferService.counter));
		}
	}
}
