/*
 * Common base for list adapters backed by a raw List: it builds the LayoutInflater once, counts
 * and indexes the list, and uses the position as item id, leaving getView to subclasses.
 */
package com.nornenix.wifi160.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List items;

	public BaseListAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	public final LayoutInflater getInflater() {
		return inflater;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
}
