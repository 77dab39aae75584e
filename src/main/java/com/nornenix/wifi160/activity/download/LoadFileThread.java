/*
 * Downloads the chosen PC file from the selected task's HTTP server into a temp folder. It builds
 * the URL from ip, HTTP port, encoded path and name plus a device id parameter, normalizes slashes
 * and spaces, then appends an MD5 key computed over the path, the task's key and a marker.
 */
package com.nornenix.wifi160.activity.download;

import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.net.download.FileDownloader3;
import com.nornenix.wifi160.util.DeviceUtils;

import java.net.URLEncoder;

final class LoadFileThread extends Thread {
	final LoadFileActivity activity;

	LoadFileThread(LoadFileActivity loadFileActivity) {
		this.activity = loadFileActivity;
	}

	@Override
	public final void run() {
		this.activity.transferTask = new FileDownloader3();
		// 组建url
		StringBuilder sb = new StringBuilder();

		sb.append("http://");
		sb.append(LoadFileActivity.taskList.get(LoadFileActivity.taskIndex).getIp());
		sb.append(":");
		sb.append(LoadFileActivity.taskList.get(LoadFileActivity.taskIndex).getHttpPort());
		sb.append("/");
		sb.append(URLEncoder.encode(this.activity.pcFile
						.getFilePath()));
		sb.append("/");
		sb.append(URLEncoder.encode(this.activity.pcFile.getFile()
						.getName()));
		sb.append("?d=");

		// When AppContext.telephony is not set yet, initDeviceId runs before deviceId is read
		// below.
		if (AppContext.telephony == null)
			AppContext.initDeviceId(this.activity);

		sb.append(AppContext.deviceId);
		sb.append("&k=");

		String fileUri = sb.toString().replace("\\/", "/").replace("\\", "/")
				.replace("//", "/").replace("http:/", "http://")
				.replace(" ", "%20");

		// The key path starts at the first '/' after the last ':' (just past the port digits,
		// whatever their count) and ends before '?'.
		String keyPath = fileUri.substring(fileUri.indexOf("/", fileUri.lastIndexOf(":")),
				fileUri.lastIndexOf("?"));

		String key = DeviceUtils
				.md5(keyPath
						+ LoadFileActivity.taskList.get(LoadFileActivity.taskIndex)
								.getKey()
						+ AppConstants.encryptionMarker);

		fileUri = fileUri + key;

		this.activity.transferTask.download(fileUri, this.activity,
				"temp",
				this.activity.pcFile.getFile().getName());

	}
}
