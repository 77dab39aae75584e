/*
 * Runs one download of the photo at the viewer's current index, picking the destination folder
 * from the activity's mode and capture flag. The activity itself is handed to the downloader
 * twice.
 */
package com.nornenix.wifi160.activity.photoview;

import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.net.download.FileDownloader2;

final class DownloadThread extends Thread {
	final ViewPagerActivity activity;

	DownloadThread(ViewPagerActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public final void run() {
		FileDownloader2 downloader = new FileDownloader2();
		try {
			switch (activity.mode) {
			case 0:
				// Mode 0 saves the photo: PC captures go to "Capture", and other photos go to the
				// current task device's download/Image folder.
				if(activity.isPcCapture){
					downloader
					.start(activity.photoItems.get(activity.currentIndex)
							.getPath(), activity, "Capture", false, activity);
				}
				else{
				downloader
						.start(activity.photoItems.get(activity.currentIndex)
								.getPath(), activity, BaseActivity.taskList.get(BaseActivity.taskIndex)
								.getDevicesName()
								+ "/download/Image/", false, activity);
				}
				break;
			// Share (mode 1) and open (mode 2) both download into temp/cache, where
			// SaveResultHandler later finds the file by its name.
			case 1:
				downloader
						.start(activity.photoItems.get(activity.currentIndex)
								.getPath(), activity,
								"temp/cache", false, activity);
				break;
			case 2:
				downloader
						.start(activity.photoItems.get(activity.currentIndex)
								.getPath(), activity,
								"temp/cache", false, activity);
				break;
			}
		} catch (ArrayIndexOutOfBoundsException e) {
		}
	}
}
