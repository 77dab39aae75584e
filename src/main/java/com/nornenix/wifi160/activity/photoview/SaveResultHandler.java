/*
 * Completes an action once the activity posts message 0. Mode 0 toasts where the photo was saved,
 * mode 1 offers the cached copy to a share chooser, and mode 2 opens the cached copy with a viewer
 * chosen by MIME type. The file is looked up by the current photo's name, so currentIndex must
 * still point at the photo that was downloaded. The loading indicator is dismissed for every
 * message, handled or not.
 */
package com.nornenix.wifi160.activity.photoview;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.file.MimeTypeResolver;

import java.io.File;

final class SaveResultHandler extends Handler {
	final ViewPagerActivity activity;

	SaveResultHandler(ViewPagerActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void handleMessage(Message message) {
		Intent intent = new Intent();
		// 根据不同序号进行处理
		switch (message.what) {
		case 0:
			switch (activity.mode) {
			case 0:
				if(activity.isPcCapture){
					// The path shown mirrors the folder DownloadThread chose for the same mode and
					// capture flag.
					Toast.makeText(
					activity.getApplicationContext(),
					activity.getString(R.string.picture_has_been_saved_to_the_sd_card)
							+ AppConstants.appName+"/Capture/"
							+ activity.photoItems.get(activity.currentIndex)
									.getName(), Toast.LENGTH_LONG).show();
				}
				else{
					Toast.makeText(
							activity.getApplicationContext(),
							activity.getString(R.string.picture_has_been_saved_to_the_sd_card)
									+ AppConstants.appName+"/"
									+ BaseActivity.taskList.get(BaseActivity.taskIndex).getDevicesName() + "/download/Image/"
									+ activity.photoItems.get(activity.currentIndex)
											.getName(), Toast.LENGTH_LONG).show();
				}
				break;
			case 1:
				intent.setAction(Intent.ACTION_SEND);
				intent.setType("image/*");
				// Share and open both read the copy under externalStoragePath/appName/temp/cache
				// with the current photo's name.
				intent.putExtra(
						Intent.EXTRA_STREAM,
						Uri.fromFile(new File(AppConstants.externalStoragePath
								+ "/" + AppConstants.appName + "/temp/cache/"
								+ activity.photoItems.get(activity.currentIndex)
										.getName())));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(Intent.createChooser(intent, activity
						.getString(R.string.share)));
				break;
			case 2:
				File fileToOpen = new File(AppConstants.externalStoragePath
						+ "/" + AppConstants.appName + "/temp/cache/"
						+ activity.photoItems.get(activity.currentIndex).getName());
				MimeTypeResolver mimeTypeResolver = new MimeTypeResolver();
				// If the file is missing, nothing opens and only the loader is dismissed.
				if (fileToOpen.exists()) {
					try {
						// 打开文件
						Uri uri = Uri.fromFile(fileToOpen);
						intent.setAction(android.content.Intent.ACTION_VIEW);
						// The extension passed in keeps its dot, so "a.jpg" gives ".jpg". A name
						// with no dot makes substring(-1, ...) throw, and the catch turns that
						// into the onopenfile toast. The same toast appears when no app can handle
						// the view intent.
						String mime = mimeTypeResolver.getMimeType(fileToOpen
								.getName().substring(
										fileToOpen.getName().lastIndexOf("."),
										fileToOpen.getName().length()));
						intent.setDataAndType(uri, mime);
						activity.startActivity(intent);
					} catch (Exception e) {
						// "当前文件无法做此操作"
						Toast.makeText(activity.getApplicationContext(),
								activity.getString(R.string.onopenfile),
								Toast.LENGTH_LONG).show();
					}
				}
				break;
			}
			break;
		}
		BaseActivity.dismissLoading();
		super.handleMessage(message);
	}
}
