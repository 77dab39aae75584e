/*
 * Caches a section header's title view, kept as that view's tag.
 */
package com.nornenix.wifi160.activity.listview;

import android.widget.TextView;

final class GroupViewHolder2
{
    public TextView headerText;
}
