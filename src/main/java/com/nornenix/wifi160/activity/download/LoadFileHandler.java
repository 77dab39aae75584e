/*
 * Handles the results of a single file download on the file loading screen: code 1 shows progress
 * from arg1, -1 shows an error and finishes, and 2 fills the bar and opens the downloaded temp
 * copy in a viewer chosen by MIME type.
 */
package com.nornenix.wifi160.activity.download;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.file.MimeTypeResolver;
import com.nornenix.wifi160.util.DeviceUtils;

import java.io.File;

final class LoadFileHandler extends Handler {
	final LoadFileActivity activity;

	LoadFileHandler(LoadFileActivity loadFileActivity) {
		this.activity = loadFileActivity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case -1:
			Toast.makeText(this.activity.getApplicationContext(), (String) message.obj,
					Toast.LENGTH_LONG).show();
			this.activity.finish();
			break;
		case 1:
			this.activity.progressBar.setProgress(message.arg1);
			break;
		case 2:
			this.activity.progressBar.setProgress(100);
			try {
				// The path is temp dir + "/" + appName + "/temp/" + file name, the same folder
				// name and file name LoadFileThread passes to download.
				File file = new File(DeviceUtils
						.getTempDirPath()
						+ "/"
						+ AppConstants.appName
						+ "/temp/"
						+ this.activity.pcFile.getFile().getName());
				// When the file is missing nothing is opened and no message is shown.
				if (file.exists()) {
					Uri uri = Uri.fromFile(file);
					Intent intent = new Intent(Intent.ACTION_VIEW);
					String type = new MimeTypeResolver()
							.getMimeType(this.activity.pcFile.getFileMime());
					intent.setDataAndType(uri, type);
					this.activity.startActivity(intent);
				}
			} catch (Exception e) {
				// Any failure, such as no app for the type, shows the open-file error and closes
				// the screen.
				e.printStackTrace();
				Toast.makeText(this.activity.getApplicationContext(), this.activity.getString(R.string.onopenfile),
						Toast.LENGTH_LONG).show();
				this.activity.finish();
			}
			break;
		default:
			break;
		}

		LoadFileActivity.dismissLoading();

		super.handleMessage(message);
	}
}
