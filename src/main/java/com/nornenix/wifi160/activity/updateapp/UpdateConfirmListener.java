/*
 * Handles the confirm button of the update prompt. With a network and a mounted SD card, it
 * installs the package already on external storage or starts UpdateService to download it; it
 * shows a toast when either the network or the card is missing. It uses the same file location and
 * size rule as UpdateClickListener.
 */
package com.nornenix.wifi160.activity.updateapp;

import android.content.Context;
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

// 更新确认按钮事件
final class UpdateConfirmListener implements View.OnClickListener {

	final UpdateChecker owner;
	
	private final Context context;
	
	private final UpdateInfo info;
	
	UpdateConfirmListener(UpdateChecker updateChecker,Context context,UpdateInfo info){
		this.owner = updateChecker ;
		this.context = context;
		this.info = info ;
	}
	
	public void onClick(View arg0) {
		int result = DeviceUtils.getNetworkType(context);
		if (result != 0) {
			// 检查sdcard是否可用
			if (DeviceUtils.isSdCardMounted()) {
				try{
				// 获取apk版本包名称
				String strName = info.getUrl().substring(
						info.getUrl().lastIndexOf("/") + 1,
						info.getUrl().length());

				// 定义文件
				File file = new File(Environment.getExternalStorageDirectory(),
						"/" + AppConstants.appName + "/apk/" + strName);

				Boolean boolean_file_exists = file.exists();

				// 判断是否存在完整的文件，过小则删除
				if (boolean_file_exists) {
					// Below 2,450,000 bytes the file is deleted and fetched again instead of being
					// installed.
					if (file.length() < 2450000L ) {
						file.delete();
						boolean_file_exists = false;
					}
				}

				if (boolean_file_exists) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					// NEW_TASK lets startActivity work even when context is not an Activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setAction(Intent.ACTION_VIEW);

					// 定义装载到部件的intent对象
					intent.setDataAndType(Uri.fromFile(file),
							"application/vnd.android.package-archive");
					context.startActivity(intent);
				} else {

					// 启动服务，下载文件
					Intent intentService = new Intent(context,
							UpdateService.class);
					// UpdateService receives the full URL under the key "url".
					intentService.putExtra("url", info
							.getUrl());
					context.startService(intentService);
				}
				}catch(Exception e){
					
				}
			} else {
				Toast
						.makeText(
								context,
								context
										.getString(R.string.sd_card_is_not_available),
								Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(context, context.getString(R.string.check_the_network_connection),
					Toast.LENGTH_SHORT).show();
		}

		// Reached after each branch, including a missing network or SD card, so one tap always
		// closes the prompt.
		if (owner.dialog != null)
			owner.dialog.dismiss();

	}
}
