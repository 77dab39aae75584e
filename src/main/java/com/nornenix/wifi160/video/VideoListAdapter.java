/*
 * Adapts VideoListActivity.videos for the list, showing each item's title.
 */
package com.nornenix.wifi160.video;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

final class VideoListAdapter extends BaseAdapter
{
	final VideoListActivity activity;

	VideoListAdapter(VideoListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final int getCount()
	{
		return activity.videos.length;
	}

	@Override
	public final Object getItem(int position)
	{
		return activity.videos[position];
	}

	@Override
	public final long getItemId(int position)
	{
		// Every row reports id 0; the click listener uses the position instead.
		return 0;
	}

	@Override
	public final View getView(int position, View view, ViewGroup viewgroup)
	{
		// A new TextView is built on every call and the recycled view is not used; each row's
		// height is 70 pixels.
		TextView textView = new TextView(activity);
		textView.setWidth(-1);
		textView.setHeight(70);
		textView.setText(activity.videos[position].getTitle());
		return textView;
	}
}
