/*
 * Click handler for a row's delete control. It passes the row's group and child positions, fixed
 * when the row was bound, to the adapter's item action listener.
 */
package com.nornenix.wifi160.activity.listview;

import android.view.View;

final class DeleteClickListener
  implements View.OnClickListener
{
  final SectionListAdapter adapter;
  private final int groupPosition;
  private final int childPosition;
  
  DeleteClickListener(SectionListAdapter adapter, int groupPosition, int childPosition)
  {
    this.adapter = adapter;
    this.groupPosition = groupPosition;
    this.childPosition = childPosition;
  }
  
  @Override
  public final void onClick(View arg0)
  {
	  adapter.itemActionListener.onItemAction(groupPosition, childPosition);
  }
}
