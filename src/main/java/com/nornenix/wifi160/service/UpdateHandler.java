/*
 * Runs on the given Looper and turns messages from the download thread into effects on
 * UpdateService. Code 3 redraws the progress notification, 2 installs the downloaded file and
 * stops the service, 4 removes the notification, and 0 shows message.obj as a toast.
 */
package com.nornenix.wifi160.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.nornenix.wifi160.R;

import java.io.File;

final class UpdateHandler extends Handler {

	final UpdateService service;

	private Context context;

	public UpdateHandler(UpdateService updateservice, Looper looper,
			Context context1) {
		super(looper);
		service = updateservice;
		context = context1;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		if (message != null)
			switch (message.what) {
			case 3:
				// Reads the percentage from service.progress rather than message.obj; the sender
				// has already stored it there.
				service.contentView
						.setTextViewText(
								R.id.tvProcess,
								(new StringBuilder(
										String.valueOf(service
												.getString(R.string.net_file_manager_1))))
										.append(service.progress)
										.append("%").toString());
				service.contentView.setProgressBar(R.id.pbDownload, 100,
						service.progress, false);
				service.n.contentView = service.contentView;
				service.nm.notify(service.notificationId,
						service.n);
				break;

			case 2:
				// Progress is reset so a later download starts counting from zero.
				service.progress = 0;
				service.nm.cancel(service.notificationId);
				// message.obj must be the downloaded File; the download thread sends it with code
				// 2.
				UpdateService.installApk((File) message.obj, context);
				service.stopSelf();
				break;

			case 4:
				service.nm.cancel(service.notificationId);
				break;

			case 0:
				Toast.makeText(context, message.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			}
	}
}
