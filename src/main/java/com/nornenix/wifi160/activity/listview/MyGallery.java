/*
 * Gallery that shifts every child horizontally by one Camera translation and ignores flings.
 * onSizeChanged records the gallery width and sets sizeInitialized. The next child transformation
 * samples the first child's width and left padding and clears the flag, so a later size change
 * triggers a fresh sample.
 */
package com.nornenix.wifi160.activity.listview;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

public class MyGallery extends Gallery {

	private Camera camera = new Camera();
	private int galleryWidth;
	private int scrollOffset;
	private boolean sizeInitialized; // 是否初始初始化
	/**
	 * Static, so the sampled child size is shared by every MyGallery instance.
	 */
	private static int savedChildWidth;
	private static int savedChildPaddingLeft;

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		setStaticTransformationsEnabled(true);
	}

	public MyGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setStaticTransformationsEnabled(true);
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		t.clear(); // 清空矩阵
		t.setTransformationType(Transformation.TYPE_MATRIX); // 应用矩阵
		camera.save();
		
		
		final Matrix imageMatrix = t.getMatrix();
		final int imageHeight = child.getLayoutParams().height;
		final int imageWidth = child.getLayoutParams().width;

		if(sizeInitialized) {
			//下面的是想要的数据
			savedChildWidth = getChildAt(0).getWidth();
			savedChildPaddingLeft = getChildAt(0).getPaddingLeft();

			sizeInitialized = false;
		}

		// The shift is half the child width, plus its left padding, plus scrollOffset, minus half
		// the gallery width. With width 200, padding 10, offset 0 and a gallery of 480, that gives
		// -130.
		camera.translate(savedChildWidth/2+savedChildPaddingLeft+scrollOffset-galleryWidth/2, 0, 0);
		camera.getMatrix(imageMatrix);
		camera.restore();

		return true;

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Returning false without calling super keeps flings from scrolling the gallery.
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return super.onScroll(e1, e2, distanceX, distanceY);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if(!sizeInitialized) {

			galleryWidth = w;
			getLayoutParams().width = galleryWidth;
			sizeInitialized = true;
		}
		super.onSizeChanged(w, h, oldw, oldh);
	}

}
