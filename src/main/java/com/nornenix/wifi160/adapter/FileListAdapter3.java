/*
 * Shows local files as rows with a name, an icon and a size and date line, and lets one row open
 * an operations panel with share and delete areas. A file's gone flag decides whether its panel is
 * open. SelectClickListener sets that flag and ShareClickListener2 flips it, and both then refresh
 * the list, while delete is passed to the FileActionListener. Every getView binds fresh click
 * listeners that hold the row position, so the listeners on a reused row always point at the row
 * just bound.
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
import com.nornenix.wifi160.model.DownloadFile;
import com.nornenix.wifi160.model.Reply;
import com.nornenix.wifi160.util.DeviceUtils;
import com.nornenix.wifi160.util.image.ImageLoader2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class FileListAdapter3 extends BaseAdapter {

	/**
	 * The list and listener are package-visible because the click listener classes in this package
	 * read them directly.
	 */
	List<DownloadFile> files = null;
	FileActionListener listener = null;
	private LayoutInflater inflater;
	/**
	 * Formats dates as year-month-day in the device's default time zone and locale.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	private List<Reply> selectedItems = new ArrayList<Reply>();

	Context context;

	public FileListAdapter3(Context context, List<DownloadFile> files, FileActionListener listener) {
		this.context = context;
		this.files = files;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listener = listener;
	}

	@Override
	public final int getCount() {
		return this.files.size();
	}

	@Override
	public final Object getItem(int position) {
		return files.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CaptureViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.capture_section_list_item, null);

			holder = new CaptureViewHolder();

			holder.textView = (TextView) convertView.findViewById(R.id.example_text_view);
			holder.chooseIcon = (ImageView) convertView.findViewById(R.id.image_choose);
			holder.chooseLayout = (LinearLayout) convertView.findViewById(R.id.linear_choose);
			holder.icon = (ImageView) convertView.findViewById(R.id.file_image);
			holder.sizeView = (TextView) convertView.findViewById(R.id.size);
			holder.operateLayout = (LinearLayout) convertView.findViewById(R.id.operate);
			holder.shareLayout = (LinearLayout) convertView.findViewById(R.id.share_item);
			holder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.delete_item);
			
			convertView.setTag(holder);
		} else {
			holder = (CaptureViewHolder) convertView.getTag();
		}
		
		DownloadFile f = files.get(position);
		holder.textView.setText(f.getFileName());
		
		holder.operateLayout.setVisibility(View.GONE);
		
		// An open row hides the file icon and shows the panel: folders get only the delete area,
		// while files get both share and delete.
		if(f.isGone())
		{
			holder.operateLayout.setVisibility(View.VISIBLE);			
			holder.icon.setVisibility(View.GONE);
			
			if(f.isDir())
			{
				holder.shareLayout.setVisibility(View.GONE);
				holder.deleteLayout.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.shareLayout.setVisibility(View.VISIBLE);
				holder.deleteLayout.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			holder.operateLayout.setVisibility(View.GONE);
			holder.icon.setVisibility(View.VISIBLE);
		}		
		
		if (f.getImage() == 0) {
			ImageLoader2.getImageLoader().displayImage("file:///" + f.getFilePath(), holder.icon, ImageLoader2.getDisplayOptions());
		} else {
			// The view may be reused from a row that loaded an image, so the loader is asked to
			// cancel its display task for this view and the drawable is cleared before the
			// resource is set.
			ImageLoader2.getImageLoader().cancelDisplayTask(holder.icon);
			holder.icon.setImageDrawable(null);
			holder.icon.setBackgroundResource(f.getImage());
		}
		// times below 3e9 are in seconds, larger ones already in milliseconds
		if (f.getSize() == 0) {
			// For example, 1500000000 is below 3000000000 and becomes 1500000000000 ms, while a
			// value already at 1500000000000 is used as is.
			if (f.getModifyTime() < 3000000000l) {
				holder.sizeView.setText(dateFormat.format(new Date(f.getModifyTime() * 1000)));
			} else {
				holder.sizeView.setText(dateFormat.format(new Date(f.getModifyTime())));
			}
		} else {
			// With a non-zero size, the formatted size comes first, five spaces before the date; a
			// size of 0 shows the date alone.
			if (f.getModifyTime() < 3000000000l) {
				holder.sizeView.setText(DeviceUtils.formatFileSize(f.getSize()) + "     " + dateFormat.format(new Date(f.getModifyTime() * 1000)));
			} else {
				holder.sizeView.setText(DeviceUtils.formatFileSize(f.getSize()) + "     " + dateFormat.format(new Date(f.getModifyTime())));
			}
		}

		// Listeners are recreated on every bind instead of being stored once, so the position they
		// hold matches the row currently shown.
		holder.shareLayout.setOnClickListener(new ShareClickListener2(this, position));
		holder.deleteLayout.setOnClickListener(new DeleteClickListener2(this, position));
		holder.chooseLayout.setOnClickListener(new SelectClickListener(this, position));
		
		return convertView;
	}
}
