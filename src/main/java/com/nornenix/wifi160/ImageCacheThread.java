/*
 * Background download that, when ImageActivity has an image URL, stores a new FileDownloader3 in
 * imageInfo and downloads the URL into "temp/cache" under imageFileName.
 */
package com.nornenix.wifi160;

import com.nornenix.wifi160.net.download.FileDownloader3;

final class ImageCacheThread extends Thread {

	final ImageActivity activity;
	ImageCacheThread(ImageActivity imageActivity) {
		super();
        activity = imageActivity;
	}

    //下载pc图片到mobile上
	@Override
	public final void run() {
        if (activity.imageUrl != null) {
            activity.imageInfo = new FileDownloader3();
            activity.imageInfo.download(activity.imageUrl, activity, "temp/cache", activity.imageFileName);
        }
	}
}
