/*
 * Lists SyncItem entries as file rows with icon, name and a size-and-date line, reusing an
 * OtherFileHolder stored in the row's tag. Directories show a folder icon and only the date; other
 * entries show an icon resource taken from the item and the formatted size. Tapping a row goes
 * through OtherFileClickListener to the FileActionListener with the row's position.
 */
package com.nornenix.wifi160.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.callback.FileActionListener;
import com.nornenix.wifi160.model.SyncItem;
import com.nornenix.wifi160.util.DeviceUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class OtherFileAdapter extends BaseAdapter {

	/** The context. */
	private Context context;
	
	/** The entries. */
	private List<SyncItem> entries;
	/** The inflater. */
	private LayoutInflater inflater;
	
	/** The callback. */
	FileActionListener callback = null;
	
	/** The date format. */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	
	public OtherFileAdapter(Context context, List<SyncItem> entries, FileActionListener listener) {
		this.entries = entries;
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		callback = listener;
		
	}

	@Override
	public final int getCount() {
		return entries.size();
	}

	@Override
	public final Object getItem(int position) {
		return entries.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		OtherFileHolder holder;
		if (v == null) {
			v = inflater.inflate(R.layout.othermanager_list_item, null);

			holder = new OtherFileHolder();
			
			
			holder.icon = (ImageView) v.findViewById(R.id.file_image);
			holder.name = (TextView) v.findViewById(R.id.textview);
			holder.size = (TextView) v.findViewById(R.id.size);
			holder.checkIcon = (ImageView) v.findViewById(R.id.is_ch);
			holder.layout = (LinearLayout) v.findViewById(R.id.linear);
			holder.divider = (View) v.findViewById(R.id.view);
			
			v.setTag(holder);
		} else {
			holder = (OtherFileHolder) v.getTag();
		}

		SyncItem file = entries.get(position);
		if (file != null) {
			
				holder.name.setText(file.getName());
				if (file.isDirectory()){
					holder.icon.setBackgroundResource(R.drawable.format_folder);
					// The modify time is passed to Date as milliseconds and shown as yyyy-MM-dd.
					holder.size.setText(dateFormat.format(new Date(file.getModifyTime())));
				}else{
					
					// A nonzero retry count is used as the drawable resource id for the icon; zero
					// falls back to the unknown-format icon.
					if (file.getRetryCount() != 0) {
						holder.icon.setBackgroundResource(file.getRetryCount());
					} else {
						holder.icon.setBackgroundResource(R.drawable.format_unkown);
					}
					
					holder.size.setText(DeviceUtils.formatFileSize(file.getSize()) + "     " + dateFormat.format(new Date(file.getModifyTime())));
				}
		}

		// item 点击事件
		holder.layout.setTag(Integer.valueOf(position));
		holder.layout.setOnClickListener(new OtherFileClickListener(this));

		return v;
	}

}
