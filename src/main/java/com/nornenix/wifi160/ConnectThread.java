/*
 * Authenticates, on a background thread, against the device that BaseActivity.clientIndex selects
 * in BaseActivity.clients. It reports each outcome through CopyOfLoginActivity.access$3200 as a
 * message plus a numeric code. The activity's authMode picks the path: -3 authenticates with the
 * device's MAC, model and auth type, and -2 calls deviceAuth directly. Any other value first
 * reopens the TCP connection, then stops DownloadService and authenticates according to the
 * device's auth type. The shared CommandSender singleton is given the activity as its context
 * before any command is sent.
 */
package com.nornenix.wifi160;

import android.content.Intent;

import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.net.connection.CommandSender;
import com.nornenix.wifi160.service.DownloadService;

final class ConnectThread extends Thread {
	final CopyOfLoginActivity activity;
	
	ConnectThread(CopyOfLoginActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		// The index check runs before any get, so an empty list or a stale index reports
		// link_error with code -2 instead of throwing.
		if (BaseActivity.clients.isEmpty() || BaseActivity.clientIndex < 0 || BaseActivity.clients.size() <= BaseActivity.clientIndex) {
			CopyOfLoginActivity.access$3200(activity, activity.getString(R.string.link_error), -2);
		} else {
			CommandSender commandSender = CommandSender.getInstance();
			commandSender.setContext(activity);
			switch (activity.authMode) {
			case -3:
				BaseActivity.clients.get(BaseActivity.clientIndex).getIp();
				String mac = BaseActivity.clients.get(BaseActivity.clientIndex).getMac();
				String model = BaseActivity.clients.get(BaseActivity.clientIndex).getModel();
				String authType = BaseActivity.clients.get(BaseActivity.clientIndex).getAuthType();
				commandSender.deviceAuthWithMac(mac, model, authType, activity, activity);
				break;
			case -2:
				BaseActivity.clients.get(BaseActivity.clientIndex).getIp();
				commandSender.deviceAuth(activity);
				break;
			default:
				if (BaseActivity.clients == null) {
					CopyOfLoginActivity.access$3200(activity, activity.getString(R.string.link_error), -2);
				} else {
					// Dropping the old connection first means connect always opens a new one to
					// the selected device's IP and port; a return of -1 from connect means it
					// failed.
					CommandSender.closeConnection(); // 先断开链接
					int connectRet = CommandSender.connect(BaseActivity.clients.get(BaseActivity.clientIndex).getIp(), BaseActivity.clients.get(BaseActivity.clientIndex).getPort());
					if (connectRet == -1) {
						CopyOfLoginActivity.access$3200(activity, activity.getString(R.string.link_error), -2);
					} else {
						// 链接成功，停止下载
						Intent intent = new Intent(activity, DownloadService.class);
						intent.putExtra("stopDOWNLOAD", 1);
						activity.startService(intent);
												
						// Code 8 is reported with a null message once the connection is up, before
						// authentication starts.
						CopyOfLoginActivity.access$3200(activity, null, 8);
						if (!BaseActivity.clients.isEmpty() && BaseActivity.clients.get(BaseActivity.clientIndex) != null) {
							// For "AUTH1" the stored password is cleared and deviceAuth is used;
							// every other auth type, including null, goes to popupAuth.
							if ("AUTH1".equals(BaseActivity.clients.get(BaseActivity.clientIndex).getAuthType())) {
								BaseActivity.clients.get(BaseActivity.clientIndex).setPassword(null);
								BaseActivity.clients.get(BaseActivity.clientIndex).getIp();
								commandSender.deviceAuth(activity);
							} else {
								BaseActivity.clients.get(BaseActivity.clientIndex).getIp();
								commandSender.popupAuth(BaseActivity.clients.get(BaseActivity.clientIndex).getAuthType(), activity, activity);
							}
						}
					}
				}// f !=null
				break;
			}// switchcase
		}// else
	}
}
