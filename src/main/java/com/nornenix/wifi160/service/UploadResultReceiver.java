/*
 * Reacts to upload and photo-backup result broadcasts by updating or pruning the service's
 * uploadQueue. It matches file-upload results by path plus "/" plus name against getSrcePathName,
 * and backup results by file name against getPathName. Completed or failed file uploads are
 * removed and the service's uploadThread is run again. After any broadcast that carries extras and
 * is not returned from early, it broadcasts netAyCountKey.
 */
package com.nornenix.wifi160.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.model.UploadInfo;
import com.nornenix.wifi160.net.vo.BackupPhonePhotoRsp;
import com.nornenix.wifi160.net.vo.UploadFtpFileRsp;

import java.util.Iterator;

final class UploadResultReceiver extends BroadcastReceiver {
	
	UploadResultReceiver(UploadService uploadService) {
		service = uploadService;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Decides whether a failed backup entry is dropped from the queue; codes 2 and unknown
		// codes set it to false, so those entries stay queued.
		boolean flag = true;
		String s = intent.getAction();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			UploadFtpFileRsp uploadftpfilersp = (UploadFtpFileRsp) bundle
					.getSerializable("uploadFtpFileRsp");
			BackupPhonePhotoRsp backupphonephotorsp = (BackupPhonePhotoRsp) bundle
					.getSerializable("backupPhonePhotoRsp");
			// A file upload with path "/sdcard/DCIM" and name "a.jpg" matches a result whose
			// source is "/sdcard/DCIM/a.jpg".
			if (s.equals(AppConstants.uploadFilePercentKey)) {
				if (uploadftpfilersp == null)
					return;
				// Code 9 removes the entry without starting the next upload, unlike the failure
				// branch below.
				if (uploadftpfilersp.getRetcode() == 9) {
					Toast.makeText(
							service.getApplicationContext(),
							service
									.getString(R.string.can_not_across_the_network_segment_to_upload_files),
							1).show();
					Iterator<UploadInfo> iterator = service.uploadQueue
							.iterator();
					while (iterator.hasNext()) {
						UploadInfo uploadinfo3 = (UploadInfo) iterator
								.next();
						if ((new StringBuilder(String
								.valueOf(uploadinfo3.getFilePath())))
								.append("/")
								.append(uploadinfo3.getFileName())
								.toString()
								.equals(uploadftpfilersp.getSrcePathName())) {
							// The loop breaks right after remove, so the iterator is never
							// advanced after the queue changes.
							service.uploadQueue.remove(uploadinfo3);
							break;
						}
					}
				} else if (uploadftpfilersp.getRetcode() == 0) {
					Iterator<UploadInfo> iterator3 = service.uploadQueue
							.iterator();
					while (iterator3.hasNext()) {
						UploadInfo uploadinfo1 = (UploadInfo) iterator3
								.next();
						if ((new StringBuilder(String
								.valueOf(uploadinfo1.getFilePath())))
								.append("/")
								.append(uploadinfo1.getFileName())
								.toString()
								.equals(uploadftpfilersp.getSrcePathName())) {
							uploadinfo1.setSpeed(uploadftpfilersp
									.getPercent());
							uploadinfo1.setId(uploadftpfilersp
									.getUploadJobId());
							// At 100 percent the entry leaves the queue and the next pending
							// upload is started.
							if (uploadftpfilersp.getPercent() == 100) {
								service.uploadQueue.remove(uploadinfo1);
								AppContext.threadPool
										.execute(service.uploadThread);
							}
							break;
						}
					}

				} else {
					switch (uploadftpfilersp.getRetcode()) {
					case 2:
						Toast.makeText(
								service.getApplicationContext(),
								(new StringBuilder(String
										.valueOf(service
												.getString(R.string.upload_fail))))
										.append(
												uploadftpfilersp
														.getSrcePathName())
										.toString(), 1).show();
						break;

					case 4:
						Toast.makeText(
								service.getApplicationContext(),
								service.getString(R.string.upload_file_path_errors),
								1).show();
						break;

					default:
						break;
					}

					Iterator<UploadInfo> iterator2 = service.uploadQueue
							.iterator();
					while (iterator2.hasNext()) {
						UploadInfo uploadinfo = (UploadInfo) iterator2
								.next();
						if ((new StringBuilder(String
								.valueOf(uploadinfo.getFilePath())))
								.append("/")
								.append(uploadinfo.getFileName())
								.toString()
								.equals(uploadftpfilersp
										.getSrcePathName())) {
							service.uploadQueue.remove(uploadinfo);
							AppContext.threadPool
									.execute(service.uploadThread);
							break;
						}
					}
				}
			} else if (s.equals(AppConstants.backupPhonePhotoRspKey)) {
				// Backup results with any backup type other than 0 are ignored and skip the count
				// broadcast.
				if (backupphonephotorsp == null
						|| backupphonephotorsp.getBackupType() != 0)
					return;
				if (backupphonephotorsp.getRetcode() == 9) {
					Toast.makeText(
							service.getApplicationContext(),
							service
									.getString(R.string.can_not_across_the_network_segment_to_upload_files),
							1).show();
					Iterator<UploadInfo> iterator1 = service.uploadQueue
							.iterator();
					while (iterator1.hasNext()) {
						UploadInfo uploadinfo2 = (UploadInfo) iterator1.next();
						if (uploadinfo2.getFileName().equals(
								backupphonephotorsp.getPathName())) {
							service.uploadQueue.remove(uploadinfo2);
							break;
						}
					}
				} else if (backupphonephotorsp.getRetcode() == 0
						|| backupphonephotorsp.getRetcode() == 7) {
					Iterator<UploadInfo> iterator4 = service.uploadQueue
							.iterator();
					while (iterator4.hasNext()) {
						UploadInfo uploadinfo4 = (UploadInfo) iterator4.next();
						if (uploadinfo4.getFileName().equals(
								backupphonephotorsp.getPathName())) {
							uploadinfo4.setId(backupphonephotorsp
									.getUploadJobId());
                            // Backup entries are matched by file name only.
                            if (backupphonephotorsp.getDownloadCount() == -1)
                                service.uploadQueue.remove(uploadinfo4);
                            else
    							uploadinfo4.setFileDownCount(backupphonephotorsp
                                        .getDownloadCount());
							break;
						}
					}
				} else {
					switch (backupphonephotorsp.getRetcode()) {
					case 2:
						flag = false;
						break;

					case 3:
						// Toast duration 1 is Toast.LENGTH_LONG.
						Toast.makeText(
								service.getApplicationContext(),
								service.getString(R.string.identity_is_overdue),
								1).show();
						flag = true;
						break;

					case 4:
						Toast.makeText(
								service.getApplicationContext(),
								service.getString(R.string.path_does_not_exist_or_the_path_error),
								1).show();
						flag = true;
						break;

					case 5:
						Toast.makeText(
								service.getApplicationContext(),
								service.getString(R.string.permission_denied),
								1).show();
						flag = true;
						break;

					case 6:
						Toast.makeText(
								service.getApplicationContext(),
								service.getString(R.string.does_not_support_this_feature),
								1).show();
						flag = true;
						break;

					default:
						flag = false;
						break;

					case 8:
						Toast.makeText(
								service.getApplicationContext(),
								service.getString(R.string.parameter_error), 1)
								.show();
						flag = true;
						break;
					}
					if (flag) {
						Iterator<UploadInfo> iterator5 = service.uploadQueue
								.iterator();
						while (iterator5.hasNext()) {
							UploadInfo uploadinfo = (UploadInfo) iterator5
									.next();
							if (uploadinfo.getFileName().equals(
									backupphonephotorsp.getPathName())) {
								service.uploadQueue.remove(uploadinfo);
								break;
							}
						}

					}
				}
			}
			// The return value is not used.
			AppContext.getTaskCount();
			// Tells listeners that the task count may have changed; it is also sent for actions
			// that match neither key.
			Intent intent1 = new Intent();
			intent1.setAction(AppConstants.netAyCountKey);
			service.sendBroadcast(intent1);
		}
	}

	/**
	 * Owner of the uploadQueue, the uploadThread and the context used for strings, toasts and
	 * broadcasts.
	 */
	final UploadService service;
}
