/*
 * Backs a list of phone files held as SyncItem entries, inflating item_phone_file rows and reusing
 * their views through a FileListHolder kept as the row's tag. Each bind shows the name, a checkbox
 * image chosen by the cancelled flag, an icon and a size/date line. It then attaches a
 * FileCheckClickListener that flips the flag and reports the change to the FileActionListener.
 * setFiles swaps the backing list and redraws.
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

/**
 * 手机文件列表适配器
 * 
 */
public final class FileListAdapter2 extends BaseAdapter {

	private List<SyncItem> files;
	private Context context = null;
	private LayoutInflater inflater;
	/**
	 * Formats modify times as year-month-day; getModifyTime is treated as milliseconds since the
	 * epoch, as java.util.Date expects.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Package-private so FileCheckClickListener can report checkbox changes through it.
	 */
	FileActionListener listener = null;

	private boolean checkable = false;
	
	public FileListAdapter2(Context context, List<SyncItem> files,
			FileActionListener listener) {
		this.files = files;
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listener = listener;
	}

	/**
	 * Stores the caller's list reference as given, so later changes the caller makes to that list
	 * appear on the next redraw.
	 */
	public final void setFiles(List<SyncItem> files) {
		this.files = files;
		notifyDataSetChanged();
	}

	public final int getCount() {
		return files.size();
	}

	public final Object getItem(int position) {
		return files.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		FileListHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.item_phone_file, null);
			holder = new FileListHolder();
			holder.icon = ((ImageView) convertView
					.findViewById(R.id.file_image));
			holder.name = ((TextView) convertView.findViewById(R.id.textview));
			holder.size = ((TextView) convertView.findViewById(R.id.size));

			holder.checkBox = ((ImageView) convertView.findViewById(R.id.is_ch));
			holder.container = ((LinearLayout) convertView
					.findViewById(R.id.linear));
			holder.divider = convertView.findViewById(R.id.view);
			convertView.setTag(holder);
		} else {

			holder = (FileListHolder) convertView.getTag();
		}

		// A null entry leaves the recycled row's earlier name, icon and texts in place, but the
		// container still gets a position tag and a click listener.
		SyncItem fu = files.get(position);
		if (fu != null) {

			holder.name.setText(fu.getName());

			// checkbox selection
			if (fu.isCancelled()) {
				holder.checkBox.setBackgroundResource(R.drawable.ckp_normal);
			} else {
				holder.checkBox.setBackgroundResource(R.drawable.ck_normal);
			}

			if (fu.isDirectory()) {
				holder.icon.setBackgroundResource(R.drawable.format_folder);

				Date date = new Date(fu.getModifyTime());
				holder.size.setText(dateFormat.format(date));
			} else {

				// For files, a nonzero getRetryCount value is passed as the icon's drawable
				// resource id; zero falls back to the unknown-format icon.
				if (fu.getRetryCount() != 0) {
					holder.icon.setBackgroundResource(fu.getRetryCount());
				} else {
					holder.icon.setBackgroundResource(R.drawable.format_unkown);
				}

				Date date = new Date(fu.getModifyTime());
				// Shows the formatted size and the date, separated by six spaces.
				holder.size
						.setText(DeviceUtils.formatFileSize(fu.getSize())
								+ "      " + dateFormat.format(date));
			}

		}

		// A new listener on each bind keeps the tag and the SyncItem tied to the item now shown in
		// this recycled row.
		holder.container.setTag(position);
		holder.container.setOnClickListener(new FileCheckClickListener(this, fu));

		return convertView;
	}

}
