package com.nornenix.wifi160.activity.listview.sectionplus;

/**
 * Lets a list ask its adapter how the pinned header should be drawn over the rows.
 */
public abstract interface PinnedHeaderAdapter {
  
  public static final int PINNED_HEADER_GONE = 0;
  public static final int PINNED_HEADER_VISIBLE = 1;
  /**
   * In the pushed-up state the header slides up as the row below reaches it.
   */
  public static final int PINNED_HEADER_PUSHED_UP = 2;

  /**
   * Returns the desired state of the pinned header. Allowed return values are
   * {@link #PINNED_HEADER_GONE}, {@link #PINNED_HEADER_VISIBLE} or {@link #PINNED_HEADER_PUSHED_UP}.
   */
  abstract int getHeaderState();
}
