package com.nornenix.wifi160.activity.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 图片浏览页的可缩放图片：一个由 ZoomableImageView 驱动矩阵的 ImageView。
 */
public class PhotoView extends ImageView {
	private final ZoomableImageView zoomableImageView;

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		zoomableImageView = new ZoomableImageView(this);
	}

	/**
	 * The touches go to the zoom gestures, so a long press reaches the listener through them.
	 */
	@Override
	public void setOnLongClickListener(OnLongClickListener listener) {
		zoomableImageView.longClickListener = listener;
	}
}
