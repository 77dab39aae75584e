/*
 * Keeps an ImageActivity reference and implements ImageViewHolder without declaring members of its
 * own.
 */
package com.nornenix.wifi160;

import com.nornenix.wifi160.activity.imageview.ImageViewHolder;

final class ImageViewAdapter implements ImageViewHolder {

	final ImageActivity activity;
	ImageViewAdapter(ImageActivity imageactivity) {
		super();
        activity = imageactivity;
	}

}
