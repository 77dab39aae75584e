/*
 * Forwards a delete tap to the adapter's FileActionListener as onItemAction with the group and
 * child positions captured at bind time; the listener itself changes no data.
 */
package com.nornenix.wifi160.activity.listview;

import android.view.View;

final class DeleteClickListener2 implements View.OnClickListener
{
    final CaptureExpandableAdapter adapter;
    private final int groupPosition;
    private final int childPosition;

    DeleteClickListener2(CaptureExpandableAdapter adapter, int groupPosition, int indexPosition)
    {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = indexPosition;
    }

    public final void onClick(View view)
    {
        this.adapter.callback.onItemAction(groupPosition, childPosition);
    }
}
