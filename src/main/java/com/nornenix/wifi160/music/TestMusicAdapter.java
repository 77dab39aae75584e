/*
 * Shows the names of the activity's testItems as a plain list, building a new TextView for each
 * row without reusing convertView; getItem returns the name string and getItemId is always 0.
 */
package com.nornenix.wifi160.music;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

final class TestMusicAdapter extends BaseAdapter {
	
	final TestMusicActivity activity;
	
	TestMusicAdapter(TestMusicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return activity.testItems.length;
	}

	@Override
	public final Object getItem(int position) {
		return activity.testItems[position].getName();
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		TextView textView = new TextView(activity);
		textView.setWidth(-1);
		// TextView.setHeight takes pixels, so the row height does not scale with screen density.
		textView.setHeight(90);
		textView.setText(activity.testItems[position].getName());
		return textView;
	}
}
