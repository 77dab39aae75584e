/*
 * Contract the swiping list view needs from its adapter: binding the sticky header, classifying
 * positions for it, and storing each group's expand state.
 */
package com.nornenix.wifi160.activity.listview;

import android.view.View;

public abstract interface SwipeAdapter
{
  public abstract void bindHeader(View view, int position);

  public abstract int getSelectionType(int groupPosition, int childPosition);
  
  public abstract int getGroupState(int groupPosition);
  
  public abstract void setGroupState(int groupPosition, int state);
}
