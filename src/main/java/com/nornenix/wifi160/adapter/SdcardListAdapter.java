/*
 * Shows SlideState entries in item_sdcard_list rows, reusing views through an SdcardListHolder tag
 * and taking the layout inflater from BaseListAdapter.
 */
package com.nornenix.wifi160.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.adapter.base.BaseListAdapter;
import com.nornenix.wifi160.model.SlideState;
import com.nornenix.wifi160.util.StringUtils;

import java.util.List;

public final class SdcardListAdapter extends BaseListAdapter {

	private List<SlideState> entries;

	public SdcardListAdapter(Context context, List entries) {
		super(context, entries);
		// Keeps its own typed reference to the same list handed to the base class, so getView can
		// read entries as SlideState.
		this.entries = entries;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {

		SdcardListHolder holder = null;

		if (convertView == null) {
			convertView = getInflater().inflate(
					R.layout.item_sdcard_list, null);
			holder = new SdcardListHolder();

			holder.name = (TextView) convertView
					.findViewById(R.id.file_name);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.file_icon);
			convertView.setTag(holder);
		} else {

			holder = (SdcardListHolder) convertView.getTag();
		}

		SlideState file = entries.get(position);

		// Only rows after the first set the icon_sdk background; row 0 sets none and keeps
		// whatever background its view already had.
		if (position > 0) {
			holder.icon.setBackgroundResource(R.drawable.icon_sdk);

		}

		// An empty subtitle sets nothing, so the name keeps the text from the view's earlier use.
		if (!StringUtils.isEmpty(file.getSubtitle()))
			holder.name.setText(file.getSubtitle());

		return convertView;
	}

}
