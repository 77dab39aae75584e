package com.nornenix.wifi160;

import android.content.Intent;

import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.net.connection.CommandSender;
import com.nornenix.wifi160.service.DownloadService;

/**
 * Connects or authenticates against the selected client. authMode -3 authenticates by MAC, -2
 * authenticates directly, others reconnect first.
 */
final class ConnectThread extends Thread {
	final CopyOfLoginActivity activity;
	
	ConnectThread(CopyOfLoginActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		// Guards the shared client list and index before any get(); failures report link_error
		// with code -2.
		if (BaseActivity.taskList.isEmpty() || BaseActivity.taskIndex < 0 || BaseActivity.taskList.size() <= BaseActivity.taskIndex) {
			CopyOfLoginActivity.access$3200(activity, activity.getString(R.string.link_error), -2);
		} else {
			CommandSender commandSender = CommandSender.getInstance();
			commandSender.setContext(activity);
			switch (activity.authMode) {
			case -3:
				// Return values of these getIp calls are unused.
				BaseActivity.taskList.get(BaseActivity.taskIndex).getIp();
				String mac = BaseActivity.taskList.get(BaseActivity.taskIndex).getPassword();
				String model = BaseActivity.taskList.get(BaseActivity.taskIndex).getRspNonce();
				String authType = BaseActivity.taskList.get(BaseActivity.taskIndex).getAuthType();
				commandSender.deviceAuthWithMac(mac, model, authType, activity, activity);
				break;
			case -2:
				BaseActivity.taskList.get(BaseActivity.taskIndex).getIp();
				commandSender.deviceAuth(activity);
				break;
			default:
				if (BaseActivity.taskList == null) {
					CopyOfLoginActivity.access$3200(activity, activity.getString(R.string.link_error), -2);
				} else {
					// The old connection is closed before connecting so only one socket is open.
					CommandSender.closeConnection(); // 先断开链接
					int connectRet = CommandSender.connect(BaseActivity.taskList.get(BaseActivity.taskIndex).getIp(), BaseActivity.taskList.get(BaseActivity.taskIndex).getTcpPort());
					if (connectRet == -1) {
						CopyOfLoginActivity.access$3200(activity, activity.getString(R.string.link_error), -2);
					} else {
						// 链接成功，停止下载
						Intent intent = new Intent(activity, DownloadService.class);
						// Tells DownloadService to stop downloads once the PC link is up.
						intent.putExtra("stopDOWNLOAD", 1);
						activity.startService(intent);
												
						// Code 8 is sent with no message before authentication starts.
						CopyOfLoginActivity.access$3200(activity, null, 8);
						if (!BaseActivity.taskList.isEmpty() && BaseActivity.taskList.get(BaseActivity.taskIndex) != null) {
							// Clients of type "AUTH1" clear the stored password and authenticate
							// directly; others get the auth popup.
							if ("AUTH1".equals(BaseActivity.taskList.get(BaseActivity.taskIndex).getAuthType())) {
								BaseActivity.taskList.get(BaseActivity.taskIndex).setPassword(null);
								BaseActivity.taskList.get(BaseActivity.taskIndex).getIp();
								commandSender.deviceAuth(activity);
							} else {
								BaseActivity.taskList.get(BaseActivity.taskIndex).getIp();
								commandSender.popupAuth(BaseActivity.taskList.get(BaseActivity.taskIndex).getAuthType(), activity, activity);
							}
						}
					}
				}// f !=null
				break;
			}// switchcase
		}// else
	}
}
