package com.nornenix.wifi160.activity.listview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.nornenix.wifi160.ResourceIdArrays;

/**
 * List whose rows slide left to reveal their right-hand buttons, rightViewWidth pixels wide (the
 * width the adapters give the right part of each row). The plain-list twin of SwipeExpListView;
 * ListScrollHandler animates the slide.
 */
public class SwipeListView extends ListView {
	private float touchStartX;
	private float touchStartY;
	private boolean rightShown;
	private View previousItem;
	private View currentItem;
	private Boolean isHorizontal;
	private int rightViewWidth;

	public SwipeListView(Context context) {
		this(context, null);
	}

	public SwipeListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SwipeListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// As in SwipeExpListView: attribute index 0 gives the width, 200 when it is absent.
		TypedArray xmls = context.obtainStyledAttributes(attrs, ResourceIdArrays.singleGroupIds);
		rightViewWidth = (int) xmls.getDimension(0, 200);
		xmls.recycle();
	}

	public final int getRightViewWidth() {
		return rightViewWidth;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		float x = ev.getX();
		float y = ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			isHorizontal = null;
			touchStartX = x;
			touchStartY = y;
			int position = pointToPosition((int) x, (int) y);
			if (position >= 0) {
				previousItem = currentItem;
				currentItem = getChildAt(position - getFirstVisiblePosition());
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A tap inside the revealed buttons of the same row leaves them open for the click.
			if (rightShown && (previousItem != currentItem || x < getWidth() - rightViewWidth)) {
				hideRight(previousItem);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(x - touchStartX) >= 5f && Math.abs(y - touchStartY) >= 5f) {
				return true;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float dx = event.getX() - touchStartX;
		float dy = event.getY() - touchStartY;
		int position = pointToPosition((int) touchStartX, (int) touchStartY);
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (isHorizontal == null) {
				if (Math.abs(dx) > 30 && Math.abs(dx) > Math.abs(dy) * 2) {
					isHorizontal = true;
				} else if (Math.abs(dy) > 30 && Math.abs(dy) > Math.abs(dx) * 2) {
					isHorizontal = false;
				} else {
					break;
				}
			}
			if (!isHorizontal) {
				if (rightShown) {
					hideRight(previousItem);
				}
				break;
			}
			if (position >= 0 && currentItem != null) {
				if (rightShown && previousItem != currentItem) {
					hideRight(previousItem);
				}
				if (rightShown && previousItem == currentItem) {
					dx -= rightViewWidth;
				}
				if (dx < 0 && dx > -rightViewWidth) {
					currentItem.scrollTo((int) -dx, 0);
				}
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (isHorizontal == null || !isHorizontal) {
				break;
			}
			if (position >= 0 && currentItem != null) {
				if (-dx > rightViewWidth / 2) {
					scrollItem(currentItem, rightViewWidth);
					rightShown = true;
				} else {
					hideRight(currentItem);
				}
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	private void hideRight(View child) {
		if (child != null) {
			scrollItem(child, 0);
			rightShown = false;
		}
	}

	// arg1 is the current scrollX and arg2 the target scrollX.
	private void scrollItem(View child, int targetX) {
		Message msg = new ListScrollHandler(this).obtainMessage();
		msg.obj = child;
		msg.arg1 = child.getScrollX();
		msg.arg2 = targetX;
		msg.sendToTarget();
	}
}
