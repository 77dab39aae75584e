/*
 * Shows an array of strings as plain text rows, one per entry, and reuses inflated rows through a
 * TextViewHolder kept in the view tag. The adapter keeps the caller's array itself, so each
 * position maps straight to its entry, and the position is also the item id.
 */
package com.nornenix.wifi160.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nornenix.wifi160.R;

public final class StringListAdapter extends BaseAdapter {

    private String[] items;
    private LayoutInflater inflater;


    public StringListAdapter(Context context, String[] items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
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
        TextViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dialog_item, null);
            holder = new TextViewHolder();
            holder.label = (TextView)convertView.findViewById(R.id.textview);
            convertView.setTag(holder);
        } else {
            holder = (TextViewHolder)convertView.getTag();
        }

        // The text is set on every bind because a reused row still holds its previous label.
        holder.label.setText(items[position]);

        return convertView;
    }
}
