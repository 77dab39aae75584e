/*
 * Keeps a header view pinned over the top of a scrolling list without adding it as a child row.
 * Measuring caches the header's size, layout places it and asks the adapter which state to use,
 * and drawing paints it over the rows when that state shows it.
 */
package com.nornenix.wifi160.activity.listview.sectionplus;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedHeaderListView extends ListView {
  /**
   * Set only by configureHeaderView; drawing reads it, so the header stays hidden until the first
   * layout with a view set.
   */
  private boolean headerVisible;
  private View headerView;
  private PinnedHeaderAdapter headerAdapter;
  private int headerWidth;
  private int headerHeight;

  public PinnedHeaderListView(Context context) {
    super(context);
  }

  public PinnedHeaderListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);

    if (headerVisible) {
      // Drawn after the rows so the header covers them.
      drawChild(canvas, headerView, getDrawingTime());
    }
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);

    if (headerView != null) {
      headerView.layout(0, 0, headerWidth, headerHeight);
      getFirstVisiblePosition();
      configureHeaderView();
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    if (headerView != null) {
      // The header is measured with the list's own specs; the cached width and height drive every
      // later layout call.
      measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
      headerWidth = headerView.getMeasuredWidth();
      headerHeight = headerView.getMeasuredHeight();
    }
  }


  public void setPinnedHeaderView(View view) {
    headerView = view;
    // The new header gets no size or position until the next measure and layout pass.
    requestLayout();
  }

  @Override
  public void setAdapter(ListAdapter adapter) {
    super.setAdapter(adapter);
    // Any adapter passed here must implement PinnedHeaderAdapter, or the cast throws
    // ClassCastException.
    headerAdapter = (PinnedHeaderAdapter) adapter;
  }

  private void configureHeaderView() {
    if (headerView == null) {
      return;
    }

    int state = headerAdapter.getHeaderState();
    switch (state) {
      case PinnedHeaderAdapter.PINNED_HEADER_GONE: {
        headerVisible = false;
        break;
      }

      case PinnedHeaderAdapter.PINNED_HEADER_VISIBLE: {
        if (headerView.getTop() != 0) {
          headerView.layout(0, 0, headerWidth, headerHeight);
        }
        headerVisible = true;
        break;
      }

      case PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP: {
        View firstView = getChildAt(0);
        int bottom = firstView.getBottom();
        int viewHeight = headerView.getHeight();
        int y;
        // The header is shifted up so its bottom meets the first row's bottom: header height 40
        // and row bottom 25 give y = -15, so the header spans -15 to 25; a row bottom of 50 gives
        // y = 0.
        if (bottom < viewHeight) {
          y = (bottom - viewHeight);
        } else {
          y = 0;
        }
        if (headerView.getTop() != y) {
          headerView.layout(0, y, headerWidth, headerHeight + y);
        }
        headerVisible = true;
        break;
      }
    }
  }
}
