/*
 * ViewPager whose swiping can be switched off. While locked, neither interception nor touch
 * handling reaches the base class, and both report the event as unhandled. The activities restore
 * the lock flag from saved state.
 */
package com.nornenix.wifi160.activity.photoview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager {
	private boolean locked = false;
	public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setLocked(boolean isLocked) {
		locked = isLocked;
	}

	public final boolean isLocked() {
		return locked;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!locked) {
			// Exceptions thrown by the base interception are swallowed and treated as "not
			// intercepted", so the event goes on to the child views instead of propagating.
			try {
				return super.onInterceptTouchEvent(event);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				return false;
			} catch (ArrayIndexOutOfBoundsException e) {
				return false;
			}
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!locked) {
			return super.onTouchEvent(event);
		}
		return false;
	}
}
