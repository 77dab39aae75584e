/*
 * Animates a zoom from one scale to another around a fixed focal point. Each run() divides the
 * elapsed time by the owner's zoomDuration, capped at 1, and passes it through the shared
 * interpolator. It reposts itself while the interpolated value stays below 1.
 */
package com.nornenix.wifi160.activity.imageview;

import android.widget.ImageView;

final class ZoomAnimator
	    implements Runnable {
	private final float focalX;
	private final float focalY;
	private final long startTime;
	private final float zoomStart;
	private final float zoomEnd;
	final ZoomableImageView owner;

	public ZoomAnimator(ZoomableImageView zoomableImageView, float currentZoom, float targetZoom, float focalX, float focalY) {
		super();
		this.owner = zoomableImageView;
		this.focalX = focalX;
		this.focalY = focalY;
		startTime = System.currentTimeMillis();
		zoomStart = currentZoom;
		zoomEnd = targetZoom;
	}

	public final void run() {
		ImageView imageview = owner.getImageView();
		if(imageview == null) {
			return;
		} else {
			float progress = Math.min(1.0F, (float)(System.currentTimeMillis() - startTime) * 1.0F / (float)owner.zoomDuration);
			float interpolation = ZoomableImageView.interpolator.getInterpolation(progress);
			// Post-scaling by the ratio of the wanted scale to the current one lands on it
			// exactly: wanting 1.5 at a current 1.2 scales by 1.25.
			float deltaScale = (zoomStart + (zoomEnd - zoomStart) * interpolation) / owner.getScale();
			owner.transformMatrix.postScale(deltaScale, deltaScale, focalX, focalY);
			owner.checkAndApplyMatrix();
			if(interpolation < 1.0F)
				AnimationCompat.postOnAnimation(imageview, this);
			return;
		}
	}
}
