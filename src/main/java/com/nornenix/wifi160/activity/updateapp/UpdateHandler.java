/*
 * Runs on the activity's thread and turns CheckUpdateThread's codes into screen text. Code 0 means
 * no network, 1 means already latest, 2 shows the update description with a download-and-install
 * button, and 3 shows failure text.
 */
package com.nornenix.wifi160.activity.updateapp;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.nornenix.wifi160.R;

 /**
 * 检查更新
 * 
 */
final class UpdateHandler extends Handler {

	/**
	 * 所属的活动
	 */
	final UpdateActivity activity ;
	
	UpdateHandler(UpdateActivity activity){
		this.activity = activity ;
	}
	
	public void handleMessage(Message msg) {
		// 根据返回值确定标题栏的文本
		switch (msg.what) {

		case 1:
			Toast.makeText(activity, activity.getString(R.string.is_latest_ver), 1000)
					.show();
			activity.newContentText.setText(activity.getString(R.string.is_the_latest_version));
			activity.checkUpdateButton.setVisibility(View.GONE);
			break;
		case 0:
			Toast.makeText(activity, activity.getString(R.string.no_network), 1000).show();
			activity.newContentText.setText(activity.getString(R.string.set_up_the_network));
			activity.checkUpdateButton.setVisibility(View.GONE);
			break;
		case 2:
			// Code 2 without versionInfo changes no view but still dismisses the loading
			// indicator.
			if (activity.versionInfo != null) {
				activity.newContentText.setText(activity.versionInfo.getDescription());
				activity.checkUpdateButton.setVisibility(View.VISIBLE);
				activity.checkUpdateButton.setText(activity.getString(R.string.download_and_install));
				
			}
			break;
		case 3:
			// Code 3 leaves the button as it was.
			activity.newContentText.setText(activity.getString(R.string.failed_to_get_updates));
			break;
		default:
			break;
		}
		
		// Runs for every code, unknown ones included, ending the loading indicator shown in
		// onCreate.
		UpdateActivity.dismissLoading();
		super.handleMessage(msg);
	}
}
