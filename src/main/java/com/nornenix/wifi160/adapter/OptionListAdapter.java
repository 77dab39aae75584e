/*
 * Shows a list of strings in which only the entry at the index given to the constructor carries a
 * check icon. The index cannot change afterwards, so showing another choice takes a new adapter.
 * An index outside the list leaves every check icon hidden.
 */
package com.nornenix.wifi160.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornenix.wifi160.R;

public final class OptionListAdapter extends BaseAdapter {

    private String[] items;
    private LayoutInflater inflater;
    /**
     * The 0 here is always overwritten by the constructor.
     */
    private int selectedIndex = 0;

    public OptionListAdapter(Context context, String[] items, int selectedIndex) {
        super();
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.selectedIndex = selectedIndex;
    }

    @Override
    public final int getCount() {
        return items.length;
    }

    @Override
    public final Object getItem(int position) {
        return items[position];
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SelectableTextHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dialog_map_item, null);
            holder = new SelectableTextHolder();
            holder.label = (TextView) convertView.findViewById(R.id.textview);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.imageview);
            convertView.setTag(holder);
        } else {
            holder = (SelectableTextHolder) convertView.getTag();
        }

        // Both branches set the visibility explicitly because a reused row may still show the
        // check of a different position.
        if (selectedIndex == position) {
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.checkIcon.setVisibility(View.GONE);
        }

        holder.label.setText(items[position]);

        return convertView;
    }
}
