/*
 * Receives FileTransferService's uploadFileAction broadcasts and acts on the "filepath" extra.
 * "deleteAll" empties the queue; any other path finishes the matching queued transfer and triggers
 * the next one.
 */
package com.nornenix.wifi160.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.nornenix.wifi160.model.TaskState;

import java.util.Iterator;

final class TransferCompleteReceiver extends BroadcastReceiver {

	final FileTransferService fileTransferService;

	TransferCompleteReceiver(final FileTransferService service) {
		super();
		this.fileTransferService = service;
	}

	public final void onReceive(Context context, Intent intent) {
		if (!intent.getAction().equals(this.fileTransferService.uploadFileAction)) {
			return;
		}
		String filePath = intent.getStringExtra("filepath");
		int flag = 0;
		int index = 0;
		Log.d("nimei", "filepath=" + filePath);
		// A missing or empty path is ignored, and running is left unchanged.
		if ((filePath == null) || (filePath.equals(""))) {
			return;
		}
		else if(filePath.equals("deleteAll")){
			// The gate is reopened and the queue emptied, but nothing is launched, because the
			// queue is now empty.
			this.fileTransferService.running = true;
			fileTransferService.transferQueue.clear();
		}
		else {
			System.out.println("结束一个文件传输一次：" + filePath);
			Iterator<TaskState> iterator = fileTransferService.transferQueue
					.iterator();
			// Finds the first entry with this local path; index counts the skipped entries, so a
			// match at the third entry leaves index 2.
			while (true) {
				if (iterator.hasNext()) {
					TaskState queued = iterator.next();
					if (!filePath.equals(queued.getLocalPath())) {
						++index;
						continue;
					} else {
						flag = 1;
						break;
					}
				} else {
					break;
				}
			}
			// Without a match, nothing changes. On a match, the entry is stored in
			// finishedTransfers under its remote path, replacing any earlier entry with that key,
			// and removed from the queue. running is set true before startNextTransfer, so that
			// call can pass its gate.
			if (flag != 0) {
				this.fileTransferService.running = true;
				fileTransferService.finishedTransfers.put(
						(fileTransferService.transferQueue.get(index))
								.getRemotePath(),
						fileTransferService.transferQueue.get(index));
				fileTransferService.transferQueue.remove(index);
				this.fileTransferService.startNextTransfer();
			}
		}
	}
}
