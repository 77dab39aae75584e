/*
 * Thread bound to a ViewPagerSdCardActivity; when run, it creates a FileDownloader2 and reads the
 * activity's mode.
 */
package com.nornenix.wifi160.activity.photoview;

import com.nornenix.wifi160.net.download.FileDownloader2;

final class SdCardLoadThread extends Thread {

	final ViewPagerSdCardActivity activity;

	SdCardLoadThread(ViewPagerSdCardActivity sdCardActivity) {
		activity = sdCardActivity;
	}

	@Override
	public void run() {
		FileDownloader2 downloader = new FileDownloader2();
		int mode = activity.mode;
	}
}
