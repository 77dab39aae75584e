/*
 * Stops the FTP server service through the given context, and sends the stop request only when
 * FTPServerService reports that it is running.
 */
package com.nornenix.wifi160.net.control;

import android.content.Context;
import android.content.Intent;

import com.nornenix.wifi160.service.FTPServerService;

public final class FtpServiceControl {

	public static void stopFtpService(Context context) {
		Intent intent = new Intent(context, FTPServerService.class);
		if (FTPServerService.isRunning()) {
			context.stopService(intent);
		}
	}
}
