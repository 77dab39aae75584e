/*
 * ExpandableListView with a section header pinned over its rows. For the first visible position,
 * the FoldListCallback adapter's getChildType picks how the header is placed, and bindHeader fills
 * it for that group. onMeasure sizes the header, onLayout and onScroll place it through
 * updateHeader, and dispatchDraw paints it after the rows. Groups open and close according to the
 * adapter's group state, which both group clicks and taps on the header toggle.
 */
package com.nornenix.wifi160.activity.upanddown;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

public class FoldListView extends ExpandableListView implements AbsListView.OnScrollListener,ExpandableListView.OnGroupClickListener{
	
	/**
	 * Header type seen at the last layout. Starting at -1 makes the first layout always lay the
	 * header out.
	 */
	private int lastGroupState = -1;
	private FoldListCallback adapter;
	protected View headerView;
	protected int headerWidth;
	protected int headerHeight;
	protected boolean headerVisible;
	protected float downX;
	protected float downY;
	
	public FoldListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initListeners();
	}

	public FoldListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initListeners();
	}

	private void initListeners() {
		setOnScrollListener(this);
		setOnGroupClickListener(this);
	}
	
	private void updateHeader(int groupPos, int childPos) {
		// The cast also requires the adapter to extend BaseExpandableListAdapter. Nothing is
		// placed until setSectionHeaderView and setAdapter have both run.
		if (headerView == null || adapter == null || ((BaseExpandableListAdapter) adapter).getGroupCount() == 0) {
			return;
		}
		// header state: 0 hidden, 1 pinned at the top, 2 pushed up by the next row
		switch (adapter.getChildType(groupPos, childPos)) {
		case 0:
			headerVisible = false;
			break;
		case 1:
			adapter.bindHeader(headerView, groupPos);
			// The header is laid out again only when its top has moved.
			if (headerView.getTop() != 0) {
				headerView.layout(0, 0, headerWidth, headerHeight);
			}
			headerVisible = true;
			break;
		case 2:
			int top = 0;
			// When the first row's bottom is above the header's height, the header slides up by
			// the difference: a bottom of 30 with a header height of 50 gives a top of -20.
			int firstBottom = getChildAt(0).getBottom();
			int lastHeight = headerView.getHeight();
			if (firstBottom < lastHeight) {
				top = firstBottom - lastHeight;
			}
			adapter.bindHeader(headerView, groupPos);
			if (headerView.getTop() != top) {
				headerView.layout(0, top, headerWidth, top + headerHeight);
			}
			headerVisible = true;
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerVisible) {
			// Drawn after the rows so the header covers them. It is never added as a child here,
			// so drawChild is called directly.
			drawChild(canvas, headerView, getDrawingTime());
		}
	}
	
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Group state 0 expands and 1 collapses; any other value leaves the group as it is.
		// Returning true stops the list's own toggle.
		if (adapter.getGroupState(groupPosition) == 0){
			adapter.setGroupState(groupPosition, 1);
			parent.expandGroup(groupPosition);
		}else if (adapter.getGroupState(groupPosition) == 1){
			adapter.setGroupState(groupPosition, 0);
			parent.collapseGroup(groupPosition);
		}
		
		return true;
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The first visible flat position is unpacked into group and child. A group row gives a
		// child index of -1.
		long pos = getExpandableListPosition(getFirstVisiblePosition());
		int groupPos = ExpandableListView.getPackedPositionGroup(pos);
		int childPos = ExpandableListView.getPackedPositionChild(pos);
		
		if (headerView != null && adapter != null) {
			int width = adapter.getChildType(groupPos, childPos);
			// The header is laid out again at the top only when the header type changes.
			if (width != lastGroupState){
				lastGroupState = width;
				headerView.layout(0, 0, headerWidth, headerHeight);
			}
		}
		updateHeader(groupPos, childPos);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView != null) {
			// Measured with the list's own specs, so headerWidth and headerHeight are ready before
			// onLayout uses them.
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = headerView.getMeasuredWidth();
			headerHeight = headerView.getMeasuredHeight();
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Uses the same lookup as onLayout, so the header follows each scroll step.
		long pos = getExpandableListPosition(firstVisibleItem);
		int groupPos = ExpandableListView.getPackedPositionGroup(pos);
		int childPos = ExpandableListView.getPackedPositionChild(pos);
		updateHeader(groupPos, childPos);
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (headerVisible) {
			float thisX, thisY, deltaX, deltaY;
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				this.downX = ev.getX();
				this.downY = ev.getY();
				// A down inside the header's box is consumed, so the list does not receive it.
				if (downX <= headerWidth && downY <= headerHeight) {
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
				thisX = ev.getX();
				thisY = ev.getY();
				deltaX = Math.abs(thisX - downX);
				deltaY = Math.abs(thisY - downY);

				// A tap counts only if the up lands inside the header's box and the finger moved
				// no more than the header's size on each axis.
				if (thisX <= headerWidth && thisY <= headerHeight
						&& deltaX <= headerWidth && deltaY <= headerHeight) {
					if (headerView != null) {
						// The header shows the group of the first visible position, so that group
						// is toggled. Any state other than 1 expands it.
						int position = ExpandableListView.getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition()));
						if (adapter.getGroupState(position) == 1) {
							collapseGroup(position);
							adapter.setGroupState(position, 0);
						} else {
							expandGroup(position);
							adapter.setGroupState(position, 1);
						}
						setSelectedGroup(position);
					}
					return true;
				}
				break;
			}
		}

		return super.onTouchEvent(ev);
	}
	
	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);
		// The adapter must implement FoldListCallback; this cast throws otherwise.
		this.adapter = ((FoldListCallback) adapter);
	}

	public final void setSectionHeaderView(View headerView) {
		this.headerView = headerView;
		// Fading edges are turned off. requestLayout runs onMeasure and onLayout again to size and
		// place the new header.
		headerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		setFadingEdgeLength(0);
		requestLayout();
	}

	public final void expandAll() {
		// Expands every group without changing the adapter's group state, which onGroupClick and
		// header taps consult.
		for (int i = 0; i < getExpandableListAdapter().getGroupCount(); i++) {
			expandGroup(i);
		}
	}
	
}
