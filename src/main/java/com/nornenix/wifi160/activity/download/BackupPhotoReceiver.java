/*
 * Updates the backup photo screen from the BackupPhonePhotoRsp carried in broadcast extras, acting
 * only on the backupPhonePhotoRsp action with backup type 1. It first records the upload job id
 * for BackupPhotoThread, then branches on return code: 0 with a download count of -1 ends the
 * backup, 0 or 7 shows count and progress, and 9 ends it with a cross-segment message. Both ending
 * paths reset AppContext.baseTaskCount and broadcast a null file path.
 */
package com.nornenix.wifi160.activity.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.net.vo.BackupPhonePhotoRsp;
import com.nornenix.wifi160.util.BroadcastUtils;

final class BackupPhotoReceiver extends BroadcastReceiver {
	final BackupPhotoActivity activity;

	BackupPhotoReceiver(BackupPhotoActivity backupPhotoActivity) {
		this.activity = backupPhotoActivity;

	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String receiverAction = intent.getAction();

		Bundle bundle = intent.getExtras();
		// A broadcast without extras carries no response, so it is ignored.
		if (bundle == null)
			return;

		BackupPhonePhotoRsp rsp = (BackupPhonePhotoRsp) bundle
				.getSerializable("backupPhonePhotoRsp");
		if (receiverAction.equals(AppConstants.backupPhonePhotoRspKey)
				&& rsp != null && rsp.getBackupType() == 1) {

			// The upload job id is stored in doneCount. BackupPhotoThread passes it to
			// cancelJob and skips the work when it is 0.
			this.activity.doneCount = rsp.getUploadJobId();

			// 上传完成
			if(rsp.getRetcode() == 0
					&& rsp.getDownloadCount() == -1) {
				
				this.activity.backupLayout.setVisibility(View.GONE);
				this.activity.linearLayout.setVisibility(View.VISIBLE);

				AppContext.baseTaskCount = 0;

				new BroadcastUtils();
				BroadcastUtils.broadcastFilePath(this.activity, null);

				Toast.makeText(
						this.activity.getApplicationContext(),
						this.activity
								.getString(R.string.mobile_phone_photo_album_backup_to_complete),
						Toast.LENGTH_LONG).show();

				// Returning keeps the progress branch below from showing the backup panel again
				// with a count of -1.
				return;
			}

			//回调结果状态码为成功且是phone类型或者==7继续备份
			if (rsp.getRetcode() == 0 && rsp.getBackupType() == 1||
					rsp.getRetcode() == 7) {
				// The outer check already requires backup type 1, so this branch is taken for
				// return code 0 or 7.
				final int downloadCount = rsp.getDownloadCount();
				
				// 数量
				if (this.activity.fileTextView != null) {
					this.activity.fileTextView.setText(this.activity
							.getString(R.string.performing_backup)
							+ "："
							+ downloadCount
							+ "/"
							+ this.activity.totalCount);
				}

				// 进度
				if (this.activity.progressBar != null) {
					// Without this guard a zero total would make the float division below yield
					// infinity or NaN.
					if (this.activity.totalCount == 0) {
						this.activity.progressBar.setProgress(0);
					} else {
						Float float1 = new Float(downloadCount);
						Float float2 = new Float(this.activity.totalCount);

						// Float division keeps the fraction: 3 of 12 gives 3/12*100 = 25, where
						// integer division would give 0.
						int processCount = (int) (float1 / float2 * 100);

						this.activity.progressBar.setProgress(processCount);
					}
				}

				this.activity.backupLayout.setVisibility(View.VISIBLE);
				this.activity.linearLayout.setVisibility(View.GONE);
			}

			// 手机和电视跨网段
			if (rsp.getRetcode() == 9) {
				AppContext.baseTaskCount = 0;

				new BroadcastUtils();
				BroadcastUtils.broadcastFilePath(this.activity, null);

				Toast.makeText(
						this.activity.getApplicationContext(),
						this.activity
								.getString(R.string.can_not_across_the_network_segment_backup_photo_album),
						Toast.LENGTH_LONG).show();

				this.activity.backupLayout.setVisibility(View.GONE);
				this.activity.linearLayout.setVisibility(View.VISIBLE);

			}

		}

	}

}
