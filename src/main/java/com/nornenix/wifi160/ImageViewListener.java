/*
 * Keeps an ImageActivity reference and implements ImageViewCallback without declaring methods of
 * its own.
 */
package com.nornenix.wifi160;

import com.nornenix.wifi160.activity.imageview.ImageViewCallback;

final class ImageViewListener implements ImageViewCallback {

	final ImageActivity activity;
	ImageViewListener(ImageActivity imageactivity) {
		super();
        activity = imageactivity;
	}

}
