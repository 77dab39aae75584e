/*
 * Expandable list whose rows slide left to reveal an action area, with a floating header for the
 * group at the top. onInterceptTouchEvent records the start point and the touched row.
 * onTouchEvent locks each gesture to one direction, drags the row, and opens or closes it on
 * release. Row movement goes to ExpScrollHandler as a message holding the row, its current scroll
 * and the target offset. The header is measured in onMeasure, placed from the adapter's selection
 * type in onLayout and onScroll, drawn last, and toggles its group when tapped.
 */
package com.nornenix.wifi160.activity.listview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.nornenix.wifi160.ResourceIdArrays;

public class SwipeExpListView extends ExpandableListView implements AbsListView.OnScrollListener, ExpandableListView.OnGroupClickListener {
	private final int maxOffset = 100;// the max offset of the row
	private final int swipeThreshold = 10;// the threshold of the offset
	private float touchStartX;// touch start position
	private float touchStartY;
	/**
	 * Set when a row is sent to actionWidth; hideRight clears it.
	 */
	private boolean rightShown;// whether offset set to maxOffset
	/**
	 * Row touched by the gesture before the current one; an open row is closed through this
	 * reference.
	 */
	private View previousItem;
	private View currentItem;
	private SwipeAdapter adapter;
	/**
	 * Floating header drawn over the list; header work is skipped while it is null.
	 */
	protected View stickyHeader;
	protected boolean headerVisible;
	protected float downX;
	protected float downY;
	protected int headerWidth;
	protected int headerHeight;
	/**
	 * Last selection type seen in onLayout; the starting -1 forces the first header layout.
	 */
	private int lastHeaderPosition = -1;
	/**
	 * Width of the revealed action area, read from a styled attribute with a default of 200
	 * pixels.
	 */
	private int actionWidth;

	public final int getActionWidth() {
		return actionWidth;
	}

	/**
	 * @see ListView#ListView(Context)
	 */
	public SwipeExpListView(final Context context) {
		this(context, null);
	}

	/**
	 * @see ListView#ListView(Context, AttributeSet)
	 */
	public SwipeExpListView(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * @see ListView#ListView(Context, AttributeSet, int)
	 */
	public SwipeExpListView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		// The view is its own scroll and group-click listener, so the header follows scrolling and
		// group taps go through onGroupClick.
		setOnScrollListener(this);
		setOnGroupClickListener(this);
		TypedArray xmls = context.obtainStyledAttributes(attrs, ResourceIdArrays.singleGroupIds);
		actionWidth = (int) xmls.getDimension(0, 200);
		xmls.recycle();
	}

	@Override
	protected void dispatchDraw(final Canvas canvas) {
		super.dispatchDraw(canvas);
		if ((headerVisible)) {
			drawChild(canvas, stickyHeader, getDrawingTime());
		}
	}

	/**
	 * Toggles the group from the state stored in the adapter, so a group never set counts as
	 * collapsed and its first click expands it. Returning true keeps the default expand handling
	 * from also running. A state other than 0 or 1 consumes the click and changes nothing.
	 */
	@Override
	public boolean onGroupClick(final ExpandableListView parent, final View v, final int groupPosition, final long id) {
		if (this.adapter.getGroupState(groupPosition) == 0) {
			this.adapter.setGroupState(groupPosition, 1);
			parent.expandGroup(groupPosition);
		} else if (this.adapter.getGroupState(groupPosition) == 1) {
			this.adapter.setGroupState(groupPosition, 0);
			parent.collapseGroup(groupPosition);
		}
		return true;
	}

	/**
	 * Direction lock for the current gesture: null until decided, and reset on each down event.
	 */
	private Boolean isHorizontal;

	@Override
	public boolean onInterceptTouchEvent(final MotionEvent ev) {
		float x = ev.getX();
		float y = ev.getY();

		int action = ev.getAction();
		switch (action) {
		// The row hit by the previous gesture becomes previousItem, so tapping the same row again
		// leaves both fields equal.
		case MotionEvent.ACTION_DOWN:
			isHorizontal = null;
			System.out.println("onInterceptTouchEvent----->ACTION_DOWN");
			touchStartX = x;
			touchStartY = y;
			int position = pointToPosition((int) touchStartX, (int) touchStartY);
			if (position >= 0) {
				View captureItem = getChildAt(position - getFirstVisiblePosition());
				previousItem = currentItem;
				currentItem = captureItem;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			Log.d("nimei", "ACTION_UP");
			System.out.println("onInterceptTouchEvent----->ACTION_UP");
			// With a 1080-pixel-wide list and actionWidth 200, a release at x 950 on the same row
			// keeps it open, while x 500 or another row closes it.
			if (rightShown) {
				boolean hasArea = false;
				if (previousItem == currentItem) {
					if (x < getWidth() - actionWidth) {
						hasArea = true;
					}
					if (!hasArea) { // a tap inside the revealed action area keeps it open
						break;
					}
				}
				System.out.println("1---> hiddenRight");
				hideRight(previousItem);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = x - touchStartX;
			float dy = y - touchStartY;
			// Intercepts only when the move reaches 5 pixels on both axes: dx 8 with dy 6 is
			// taken, and dx 20 with dy 2 is left to the default handling.
			if (Math.abs(dx) >= 5f && Math.abs(dy) >= 5f) {
				return true;
			} else {
				return super.onInterceptTouchEvent(ev);
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
		super.onLayout(changed, l, t, r, b);
		final long elpvPos = getExpandableListPosition(getFirstVisiblePosition());
		final int gpPos = ExpandableListView.getPackedPositionGroup(elpvPos);
		final int itemPos = ExpandableListView.getPackedPositionChild(elpvPos);
		final int thisHeaderPosition = this.adapter.getSelectionType(gpPos, itemPos);
		if (this.stickyHeader != null) {
			if ((this.adapter != null) && (thisHeaderPosition != this.lastHeaderPosition)) {
				this.lastHeaderPosition = thisHeaderPosition;
				this.stickyHeader.layout(0, 0, this.headerWidth, this.headerHeight);
			}
		}
		updateHeader(gpPos, itemPos);
	}

	/**
	 * @see ListView#onMeasure(int, int)
	 */
	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Measured with the list's own specs; the cached size sets the header's bounds and its
		// touch area.
		if (this.stickyHeader != null) {
			measureChild(this.stickyHeader, widthMeasureSpec, heightMeasureSpec);
			this.headerWidth = this.stickyHeader.getMeasuredWidth();
			this.headerHeight = this.stickyHeader.getMeasuredHeight();
		}
	}

	@Override
	public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
			final int totalItemCount) {
		final long elpvPos = getExpandableListPosition(firstVisibleItem);
		final int gpPos = ExpandableListView.getPackedPositionGroup(elpvPos);
		final int itemPos = ExpandableListView.getPackedPositionChild(elpvPos);
		updateHeader(gpPos, itemPos);
	}

	@Override
	public void onScrollStateChanged(final AbsListView view, final int scrollState) {
		// do nothing
	}

	/**
	 * Shows, hides or places the header from the adapter's selection type; nothing happens without
	 * a header, an adapter or at least one group.
	 */
	private void updateHeader(final int gpPos, final int itemPos) {
		if ((this.stickyHeader != null) && (this.adapter != null) && (((BaseExpandableListAdapter) this.adapter).getGroupCount() != 0)) {
			final int showHeader = this.adapter.getSelectionType(gpPos, itemPos);
			switch (showHeader) {
			case 0:
				this.headerVisible = false;
				break;
			case 1:
				this.adapter.bindHeader(this.stickyHeader, gpPos);
				if (this.stickyHeader.getTop() != 0) {
					this.stickyHeader.layout(0, 0, this.headerWidth, this.headerHeight);
				}
				this.headerVisible = true;
				break;
			case 2:
				// Pushes the header up by how far the first row's bottom is above the header
				// height: bottom 30 with height 50 gives -20, so the header slides out as the last
				// child leaves.
				final int bottom = getChildAt(0).getBottom();
				int headerHeight = this.stickyHeader.getHeight();
				int bottomOffset = (bottom < headerHeight) ? (bottom - headerHeight) : 0;
				this.adapter.bindHeader(this.stickyHeader, gpPos);
				if (this.stickyHeader.getTop() != bottomOffset) {
					this.stickyHeader.layout(0, bottomOffset, this.headerWidth, this.headerHeight + bottomOffset);
				}
				this.headerVisible = true;
				break;
			}
		}
	}

	/**
	 * Expands groups 0 to count-1 without recording their states in the adapter.
	 */
	public final void expandGroups(int count) {
		for (int i = 0; i < count; i++) {
			expandGroup(i);
		}
	}

	public final void setHeaderView(View headerView) {
		this.stickyHeader = headerView;
		stickyHeader.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		if (stickyHeader != null) {
			setFadingEdgeLength(0);
		}
		// Requests a layout so that onMeasure and onLayout size and place the new header.
		requestLayout();
	}

	@SuppressWarnings("static-access")
	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		// While the header shows, a down inside its bounds is consumed. An up inside it, after
		// moving less than the header's size, toggles the top group and selects it, using the same
		// stored states as onGroupClick.
		if (this.headerVisible) {
			final int action = event.getAction();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				this.downX = event.getX();
				this.downY = event.getY();
				if ((this.downX <= this.headerWidth) && (this.downY <= this.headerHeight)) {
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
				float upX = event.getX();
				float upY = event.getY();
				final float dX = Math.abs(upX - this.downX);
				final float dY = Math.abs(upY - this.downY);

				if ((upX > this.headerWidth) || (upY > this.headerHeight) || (dX > this.headerWidth)
						|| (dY > this.headerHeight)) {
					break;
				}

				if (this.stickyHeader != null) {
					long elpvPos = getExpandableListPosition(getFirstVisiblePosition());
					final int gpPos = ExpandableListView.getPackedPositionGroup(elpvPos);
					if (adapter.getGroupState(gpPos) == 1) {
						this.collapseGroup(gpPos);
						adapter.setGroupState(gpPos, 0);
					} else {
						this.expandGroup(gpPos);
						adapter.setGroupState(gpPos, 1);
					}
					this.setSelectedGroup(gpPos);
				}

				return true;
			}
		}
		float touchEndX = event.getX();
		float touchEndY = event.getY();
		// Uses the start point recorded in onInterceptTouchEvent, not the current point.
		final int position = pointToPosition((int) touchStartX, (int) touchStartY);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			System.out.println("---->ACTION_DOWN");
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = touchEndX - touchStartX;
			// 记录滑动方向
			float dy = touchEndY - touchStartY;
			if (isHorizontal == null) {// 之前没设定
				// The direction locks once one axis passes 30 pixels and is more than twice the
				// other: dx -40 with dy 10 is horizontal, while dx -40 with dy 25 stays undecided.
				if (Math.abs(dx) > 30 && Math.abs(dx) > Math.abs(dy) * 2) { // 横向滑动
					isHorizontal = true;
					System.out.println("mIsHorizontal---->" + isHorizontal);
				} else if (Math.abs(dy) > 30 && Math.abs(dy) > Math.abs(dx) * 2) {
					isHorizontal = false;
					System.out.println("mIsHorizontal---->" + isHorizontal);
				} else {
					break;
				}
			}
			if (isHorizontal) { // 横向滑动
				if (position >= 0) {
					if (rightShown && previousItem != currentItem) {
						System.out.println("2---> hiddenRight");
						hideRight(previousItem);
					}
					// An open row is dragged from its open offset: with actionWidth 200, a
					// 50-pixel drag right makes dx -150, so the row scrolls to 150.
					if (rightShown && previousItem == currentItem) {
						dx -= actionWidth;
						System.out.println("======dx " + dx);
					}
					// The range keeps the row between closed and fully open.
					if (dx < 0 && dx > -actionWidth) {
						currentItem.scrollTo((int) -dx, 0);
					}
				}
				return true;
			} else { // 纵向滑动
				// A vertical drag closes any open row.
				if (rightShown) {
					System.out.println("3---> hiddenRight");
					hideRight(previousItem);
				}
				break;
			}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			System.out.println("============ACTION_UP");
			if (currentItem != null) {
				currentItem.setPressed(false);
				setPressed(false);
				refreshDrawableState();
			}

			if (rightShown && position > 0) {
				System.out.println("4---> hiddenRight");
				hideRight(previousItem);
			}
			// Gestures not locked horizontal go on to the default handling.
			if (isHorizontal == null || !isHorizontal) {// 不是横向滑动
				break;
			}
			if (position >= 0) {
				float offset = touchStartX - touchEndX;
				// Integer division applies: with 200, a 120-pixel left swipe opens the row, and an
				// 80-pixel swipe sends it back to 0.
				if (offset > actionWidth / 2) {
					// 左滑超过 actionWidth 的一半
					// 显示actionWidth
					View child = currentItem;
					System.out.println("=========showRight");
					if (child != null) {
						Message msg = new ExpScrollHandler(this).obtainMessage();
						msg.obj = child;
						msg.arg1 = child.getScrollX();
						msg.arg2 = actionWidth;
						msg.sendToTarget();
						rightShown = true;
					}
					return true;
				} else {
					// 复原
					System.out.println("5---> hiddenRight");
					hideRight(currentItem);
				}
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Sends the row back to scroll 0 and clears rightShown; if the row or currentItem is null,
	 * nothing is sent and rightShown stays set.
	 */
	private void hideRight(View child) {
		System.out.println("=========hiddenRight");
		if (currentItem != null && child != null) {
			Message msg = new ExpScrollHandler(this).obtainMessage();
			msg.obj = child;
			msg.arg1 = child.getScrollX();
			msg.arg2 = 0;
			msg.sendToTarget();
			rightShown = false;
		}
	}

	/**
	 * @see ListView#setAdapter(ListAdapter)
	 */
	@Override
	public void setAdapter(final ExpandableListAdapter adapter) {
		// Any adapter given must also implement SwipeAdapter, or the cast throws
		// ClassCastException.
		super.setAdapter(adapter);
		this.adapter = (SwipeAdapter) adapter;
	}
}
