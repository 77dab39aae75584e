/*
 * Forwards a long press to the owner's longClickListener, when one is set, passing it the owner's
 * ImageView. Other gestures keep SimpleOnGestureListener's defaults.
 */
package com.nornenix.wifi160.activity.imageview;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ImageGestureListener
	    extends GestureDetector.SimpleOnGestureListener {
	final ZoomableImageView imageView;

	ImageGestureListener(ZoomableImageView zoomableImageView) {
		super();
		this.imageView = zoomableImageView;
	}

	public final void onLongPress(MotionEvent e) {
		if(this.imageView.longClickListener != null)
			this.imageView.longClickListener.onLongClick(this.imageView.getImageView());
    }
}
