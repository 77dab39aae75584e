package com.nornenix.wifi160.activity.feedback;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 历史反馈列表：每行上面是反馈内容，下面是回复
 */
final class FeedbackAdapter extends BaseAdapter {
	private final FeedBackActivity activity;
	private List<FeedbackItem> items;

	FeedbackAdapter(FeedBackActivity activity, List<FeedbackItem> items) {
		this.activity = activity;
		this.items = items;
	}

	void setData(List<FeedbackItem> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		FeedbackItem item = items.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(item.feed);
		((TextView) convertView.findViewById(android.R.id.text2)).setText(item.reply);
		return convertView;
	}
}
