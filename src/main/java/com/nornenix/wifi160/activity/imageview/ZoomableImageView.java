package com.nornenix.wifi160.activity.imageview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;

/**
 * 图片缩放控制：把一个 ImageView 的触摸手势（双指缩放、拖动、快速滑动、双击缩放、长按）变成它的图片矩阵。
 * The picture is first fitted into the view (baseMatrix); the gestures change transformMatrix, and
 * the view shows the two combined.
 */
public class ZoomableImageView implements View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener,
		ScaleGestureDetector.OnScaleGestureListener, GestureDetector.OnDoubleTapListener {
	static final Interpolator interpolator = new AccelerateDecelerateInterpolator();
	private static final float MIN_SCALE = 1.0F;
	private static final float MID_SCALE = 2.0F;
	private static final float MAX_SCALE = 3.0F;

	int zoomDuration = 200;
	final Matrix transformMatrix = new Matrix();
	View.OnLongClickListener longClickListener;

	private final ImageView imageView;
	private final Matrix baseMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final RectF displayRect = new RectF();
	private final float[] matrixValues = new float[9];
	private final GestureDetector gestureDetector;
	private final ScaleGestureDetector scaleDetector;
	private VelocityTracker velocityTracker;
	private FlingRunnable flingRunnable;
	private float lastX;
	private float lastY;
	private Drawable fittedDrawable;
	private int fittedWidth;
	private int fittedHeight;

	public ZoomableImageView(ImageView imageView) {
		this.imageView = imageView;
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		imageView.setOnTouchListener(this);
		imageView.getViewTreeObserver().addOnGlobalLayoutListener(this);
		gestureDetector = new GestureDetector(imageView.getContext(), new ImageGestureListener(this));
		gestureDetector.setOnDoubleTapListener(this);
		scaleDetector = new ScaleGestureDetector(imageView.getContext(), this);
	}

	/** ImageViewCallback and ImageViewHolder declare no members, so there is nothing to call back. */
	public final void addImageViewListener(ImageViewCallback callback) {
	}

	public final void addImageViewAdapter(ImageViewHolder holder) {
	}

	final ImageView getImageView() {
		return imageView;
	}

	final float getScale() {
		transformMatrix.getValues(matrixValues);
		return matrixValues[Matrix.MSCALE_X];
	}

	final Matrix getDrawMatrix() {
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(transformMatrix);
		return drawMatrix;
	}

	/** The picture's bounds on the view, or null while the view has no picture. */
	final RectF getDisplayRect() {
		Drawable drawable = imageView.getDrawable();
		if (drawable == null) {
			return null;
		}
		displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		getDrawMatrix().mapRect(displayRect);
		return displayRect;
	}

	final void setImageViewMatrix(Matrix matrix) {
		imageView.setImageMatrix(matrix);
	}

	/** Keeps the picture on the view (centred where it is smaller), then shows it. */
	final void checkAndApplyMatrix() {
		RectF rect = getDisplayRect();
		if (rect == null) {
			return;
		}
		transformMatrix.postTranslate(
				boundsShift(rect.left, rect.right, imageView.getWidth()),
				boundsShift(rect.top, rect.bottom, imageView.getHeight()));
		setImageViewMatrix(getDrawMatrix());
	}

	private static float boundsShift(float start, float end, int viewSize) {
		if (end - start <= viewSize) {
			return (viewSize - (end - start)) / 2 - start;
		} else if (start > 0) {
			return -start;
		} else if (end < viewSize) {
			return viewSize - end;
		}
		return 0;
	}

	/** A new picture or a new view size is fitted into the view at scale 1. */
	@Override
	public void onGlobalLayout() {
		Drawable drawable = imageView.getDrawable();
		int width = imageView.getWidth();
		int height = imageView.getHeight();
		if (drawable == fittedDrawable && width == fittedWidth && height == fittedHeight) {
			return;
		}
		fittedDrawable = drawable;
		fittedWidth = width;
		fittedHeight = height;
		if (drawable == null || width == 0 || height == 0) {
			return;
		}
		baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
				new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
		transformMatrix.reset();
		checkAndApplyMatrix();
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (imageView.getDrawable() == null) {
			return false;
		}
		gestureDetector.onTouchEvent(event);
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (flingRunnable != null) {
				flingRunnable.cancel();
				flingRunnable = null;
			}
			// 放大时由图片拖动，未放大时让外层的 ViewPager 翻页
			if (view.getParent() != null) {
				view.getParent().requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE);
			}
			velocityTracker = VelocityTracker.obtain();
			velocityTracker.addMovement(event);
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (velocityTracker != null) {
				velocityTracker.addMovement(event);
			}
			if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
				transformMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				checkAndApplyMatrix();
			}
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			int remainingIndex = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(remainingIndex);
			lastY = event.getY(remainingIndex);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (velocityTracker != null) {
				velocityTracker.addMovement(event);
				velocityTracker.computeCurrentVelocity(1000);
				float velocityX = velocityTracker.getXVelocity();
				float velocityY = velocityTracker.getYVelocity();
				int minVelocity = ViewConfiguration.get(imageView.getContext()).getScaledMinimumFlingVelocity();
				if (event.getActionMasked() == MotionEvent.ACTION_UP
						&& Math.max(Math.abs(velocityX), Math.abs(velocityY)) >= minVelocity) {
					flingRunnable = new FlingRunnable(this, imageView.getContext());
					flingRunnable.fling(imageView.getWidth(), imageView.getHeight(), (int) -velocityX, (int) -velocityY);
					imageView.post(flingRunnable);
				}
				velocityTracker.recycle();
				velocityTracker = null;
			}
			break;
		}
		return true;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		float factor = detector.getScaleFactor();
		float scale = getScale();
		if ((scale < MAX_SCALE || factor < 1.0F) && (scale > MIN_SCALE || factor > 1.0F)) {
			transformMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
			checkAndApplyMatrix();
		}
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}

	/** 双击：未放大时放大到两倍，否则还原。 */
	@Override
	public boolean onDoubleTap(MotionEvent event) {
		float scale = getScale();
		imageView.post(new ZoomAnimator(this, scale, scale < MID_SCALE ? MID_SCALE : MIN_SCALE,
				event.getX(), event.getY()));
		return true;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent event) {
		return false;
	}
}
