/*
 * Handles clicks on UpdateActivity's back and check-update buttons. For check-update it reads the
 * versionInfo left by CheckUpdateThread, then either opens an already downloaded package for
 * install or starts UpdateService to fetch it from the version's URL.
 */
package com.nornenix.wifi160.activity.updateapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.service.UpdateService;
import com.nornenix.wifi160.util.DeviceUtils;

import java.io.File;

/**
 * 更新监听事件
 * 
 */
final class UpdateClickListener implements View.OnClickListener {
	
	final UpdateActivity activity ;
	
	private UpdateClickListener (UpdateActivity activity){
		this.activity = activity ;
	}

	UpdateClickListener (UpdateActivity activity, byte unused){
		this(activity);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.back:
			activity.finish();
			break;
			
		case R.id.check_update:
			// Clicks alternate: the first sets checking and acts, the second only clears it and
			// returns, and the third acts again.
			if (activity.checking) {
				activity.checking = false;
				return;
			}
			if (!activity.checking) {
				activity.checking = true;
			}
			//更新按钮是“查看更新”，则检查更新
			if (((Integer) activity.checkUpdateButton.getTag()).intValue() == 0) {
				activity.checkUpdateButton.setTag(1);
				activity.checkUpdateButton.setText(activity.getString(R.string.net_file_manager_3));
				activity.checkUpdateButton.setEnabled(false);
				// -7829368 is the ARGB value of Color.GRAY.
				activity.checkUpdateButton.setBackgroundColor(-7829368);
			}
			new UpdateChecker();

			int networkStatus = DeviceUtils.getNetworkType(activity);
			// Nothing more happens without a network, or before the background check has stored a
			// URL.
			if (networkStatus == 0 || activity.versionInfo == null
					|| activity.versionInfo.getUrl() == null) {
				break;
			}

			if (DeviceUtils.isSdCardMounted()) {
				try{
					// The name is everything after the last '/': .../apk/app-2.1.apk gives
					// app-2.1.apk, and a URL without any '/' is used whole.
					String strName = activity.versionInfo.getUrl().substring(
							activity.versionInfo.getUrl().lastIndexOf("/") + 1,
							activity.versionInfo.getUrl().length());
					// 定义文件
					File file = new File(Environment
							.getExternalStorageDirectory(), "/" + AppConstants.appName + "/apk/"
							+ strName);
				
					boolean exists = file.exists();
	
					// 文件过小视为不完整，删除后重新下载
					if (exists) {
						// A file under 2,450,000 bytes counts as incomplete, so it is deleted and
						// downloaded again by the service.
						if (file.length() < 2450000L) {
							file.delete();
							exists = false;
						}
					}
	
					if (exists) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setAction(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.fromFile(file),
								"application/vnd.android.package-archive");
						activity.startActivity(intent);
					} else {
						Intent intentService = new Intent(
								activity, UpdateService.class);
						intentService.putExtra("url", activity.versionInfo
								.getUrl());
						activity.startService(intentService);
					}
				}catch(Exception e){}
			} else {
				Toast.makeText(
						activity,
						activity
								.getString(R.string.sd_card_is_not_available),
						Toast.LENGTH_SHORT).show();
				
			}
			break;

		}

	}
}
