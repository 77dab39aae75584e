/*
 * Turns numbered messages into screen updates for the wave backup screen. Codes 1 to 6 each show
 * an error toast and then post code 12 with that error's resource id, so every error ends in the
 * same stopped view. Code 7 shows the upload path, 8 shows the finished image, and 10 starts the
 * transfer. Codes without a case are ignored.
 */
package com.nornenix.wifi160.activity.backup;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.net.ftp.receive.FtpTransfer;

final class BackUpHandler  extends Handler{
	
	 final WaveBackUpActivity activity;
	 
	 BackUpHandler(WaveBackUpActivity activity2) {
		this.activity = activity2;
	}
	
	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		// The chained errors go through a second message rather than a direct call, so the stopped
		// view is applied in its own handler pass.
		switch (message.what) {
			case 1:
				Toast.makeText(activity.getApplicationContext(), R.string.back_phone_error_sdk, Toast.LENGTH_SHORT).show();
				WaveBackUpActivity.sendToHandler(activity, "2131427584", 12);
				break;
			case 2:
				Toast.makeText(activity.getApplicationContext(), R.string.back_phone_error_image, Toast.LENGTH_SHORT).show();
				WaveBackUpActivity.sendToHandler(activity, "2131427585", 12);
				break;
			case 3:
				Toast.makeText(activity.getApplicationContext(), R.string.back_phone_error_unknow, Toast.LENGTH_SHORT).show();
				WaveBackUpActivity.sendToHandler(activity, "2131427586", 12);
				break;
			case 4:
				Toast.makeText(activity.getApplicationContext(), R.string.back_phone_error_data, Toast.LENGTH_SHORT).show();
				WaveBackUpActivity.sendToHandler(activity, "2131427587", 12);
				break;
			case 5:
				Toast.makeText(activity.getApplicationContext(), R.string.back_phone_error_open_connect, Toast.LENGTH_SHORT).show();
				WaveBackUpActivity.sendToHandler(activity, "2131427588", 12);
				break;
			case 6:
				Toast.makeText(activity.getApplicationContext(), R.string.back_phone_error_strong, Toast.LENGTH_SHORT).show();
				WaveBackUpActivity.sendToHandler(activity, "2131427589", 12);
				break;
			case 7:
				// The label and the path string in obj are joined with nothing between them, e.g.
				// the backup_directory text followed by "/sdcard/backup".
				activity.uploadPathText.setText(new StringBuilder(String.valueOf(activity.getString(R.string.backup_directory))).append((String)message.obj).toString());
				break;
			case 8:
				activity.waveImage.setVisibility(View.GONE);
				activity.progressBar.setVisibility(View.GONE);
				activity.completeImage.setVisibility(View.VISIBLE);
				break;
			case 10:
				activity.waveAnimation.stop();
				// The start time is saved in epoch milliseconds and committed before the transfer
				// starts, so it is stored even if start fails.
				activity.preferencesEditor.putLong("backup_time", System.currentTimeMillis());
				activity.preferencesEditor.commit();
				// One FtpTransfer is created lazily and reused; StopBackUpClickListener sets it
				// back to null so the next start builds a fresh one.
				if(activity.backupTask == null){
					activity.backupTask = new FtpTransfer(activity, activity);
				}
				activity.backupTask.start();
				activity.progressBar.setVisibility(View.VISIBLE);
				activity.waveImage.setVisibility(View.GONE);
				activity.completeImage.setVisibility(View.GONE);
				activity.backupTimeText.setVisibility(View.VISIBLE);
				break;
			case 12:
				// message.obj carries the error text's resource id as a string
				activity.statusText.setText(activity.getString(R.string.stopped));
				// The parsed int goes to TextView.setText(int), which loads a string resource; a
				// non-numeric obj would throw NumberFormatException here.
				activity.backupTimeText.setText(Integer.parseInt((String)message.obj));
				activity.waveImage.setVisibility(View.GONE);
				activity.progressBar.setVisibility(View.GONE);
				// The error drawable replaces the background of the same image that code 8 uses
				// for completion.
				activity.completeImage.setBackgroundResource(R.drawable.wave_backup_image_error);
				activity.completeImage.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
	}
}
