/*
 * Animates a fling of the owner's image. fling() turns the owner's display rectangle into start
 * offsets and bounds and starts the engine. Each run() then steps the engine, translates
 * transformMatrix by the change since the last step, applies the draw matrix and reposts itself
 * until the engine stops. cancel() forces the engine to finish.
 */
package com.nornenix.wifi160.activity.imageview;

import android.content.Context;
import android.graphics.RectF;
import android.os.Build;
import android.widget.ImageView;

final class FlingRunnable
	    implements Runnable {
	private int currentX;
	private int currentY;
	private final FlingEngine flingEngine;
	final ZoomableImageView owner;

	public FlingRunnable(ZoomableImageView zoomableImageView, Context context) {
		super();
		owner = zoomableImageView;
		FlingEngine flingengine;
		// Every API level uses the Scroller-backed engine.
		if (Build.VERSION.SDK_INT < 9)
			flingengine = new ScrollerFlingEngine(context);
		else if (Build.VERSION.SDK_INT < 14)
			flingengine = new ScrollerFlingEngine(context);
		else
			flingengine = new ScrollerFlingEngine(context);
		flingEngine = flingengine;
	}

	public final void cancel() {
		flingEngine.forceFinish();
	}

	public final void fling(int viewWidth, int viewHeight, int velocityX, int velocityY) {
		RectF rectf = owner.getDisplayRect();
		if(rectf == null) {
			return;
		} else {
			// Offsets are negated edges, so a left edge of -120 gives startX 120. An image no
			// wider than the view gets min and max equal to start, which locks that axis.
			int startX = Math.round(-rectf.left);
			int maxX;
			int minX;
			if(viewWidth < rectf.width()) {
				maxX = Math.round(rectf.width() - (float)viewWidth);
				minX = 0;
			} else {
				minX = startX;
				maxX = startX;
			}
			int startY = Math.round(-rectf.top);
			int maxY;
			int minY;
			if(viewHeight < rectf.height()) {
				maxY = Math.round(rectf.height() - (float)viewHeight);
				minY = 0;
			} else {
				minY = startY;
				maxY = startY;
			}
			currentX = startX;
			currentY = startY;
			if(startX != maxX || startY != maxY)
				flingEngine.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
			return;
		}
	}

	public final void run() {
		if(flingEngine.isFinished())
			return;
		ImageView imageview = owner.getImageView();
		if(imageview == null) {
			return;
		} else {
			if(flingEngine.computeScrollOffset()) {
				int newX = flingEngine.getCurrX();
				int newY = flingEngine.getCurrY();
				// The translation is old minus new, so an offset moving from 120 to 150 translates
				// the matrix by -30 and shifts the image left.
				owner.transformMatrix.postTranslate(currentX - newX, currentY - newY);
				owner.setImageViewMatrix(owner.getDrawMatrix());
				currentX = newX;
				currentY = newY;
				AnimationCompat.postOnAnimation(imageview, this);
			}
			return;
		}
	}
}
