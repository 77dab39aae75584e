/*
 * Lists transfer tasks held as TaskState entries in upload_item rows, reusing views through an
 * UploadListHolder tag. Paused tasks are drawn as folders with a file-count progress. Other tasks
 * are drawn as single files with a byte-based percentage and an icon that MimeTypeResolver picks
 * from the path's extension. Every row's delete button carries its position and an
 * UploadSelectClickListener, which marks that task and passes the position to the
 * FileActionListener.
 */
package com.nornenix.wifi160.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.file.MimeTypeResolver;
import com.nornenix.wifi160.model.TaskState;
import com.nornenix.wifi160.util.DeviceUtils;

import java.util.List;

public final class UploadListAdapter extends BaseAdapter {

	/**
	 * Package-private so UploadSelectClickListener can flag tasks in place; this is the caller's
	 * list reference as given.
	 */
	List<TaskState> tasks = null;

	com.nornenix.wifi160.activity.callback.FileActionListener listener;
	private LayoutInflater inflater;

	// constructor
	public UploadListAdapter(Context context, List<TaskState> list,
			com.nornenix.wifi160.activity.callback.FileActionListener listener) {
		this.tasks = list;
		this.listener = listener;
		this.inflater = LayoutInflater.from(context);
	}

	public final int getCount() {
		return tasks.size();
	}

	public final Object getItem(int position) {
		return tasks.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {

		UploadListHolder holder = null;
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.upload_item, null);
			holder = new UploadListHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.file_icon);
			holder.deleteButton = (LinearLayout) convertView
					.findViewById(R.id.delect);
			holder.downSize = (TextView) convertView
					.findViewById(R.id.down_size);
			holder.jdSize = (TextView) convertView.findViewById(R.id.jd_size);
			holder.fileName = (TextView) convertView
					.findViewById(R.id.filename);
			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.progress);
			holder.container = (RelativeLayout) convertView
					.findViewById(R.id.relative);
			convertView.setTag(holder);
		} else {

			holder = (UploadListHolder) convertView.getTag();
		}

		TaskState uploadState = tasks.get(position);
		// The second size text is hidden for every row, whichever branch runs below.
		holder.downSize.setVisibility(View.GONE);

		if (uploadState.isPaused()) {
			holder.icon.setBackgroundResource(R.drawable.format_folder);

			// Any exception here is swallowed, so the texts and progress not yet set keep their
			// values from the row's last bind.
			try {
				holder.fileName.setText(uploadState.getRemotePath());
				// A fileCount of 0 shows 0 percent straight away instead of calling percentOf.
				holder.progressBar
						.setProgress(uploadState.getSource().fileCount == 0 ? 0
								: DeviceUtils.percentOf(
										uploadState.getSource().fileCount,
										uploadState.getSource().transferredCount));
				// Shows the byte size and then the file count, for example "3 / 10".
				holder.jdSize
						.setText(uploadState.getByteSize()
								+ " / "
								+ uploadState.getSource().fileCount);
			} catch (Exception e) {

			}

		} else {
			holder.fileName.setText(uploadState.getRemotePath());
			// p is getByteSize divided by getStartTime, times 100: 250 and 1000 give 25.0, shown
			// as "25.0 %" and cut to 25 on the bar.
			float p = 0;
			try {
				p = (float) ((uploadState.getByteSize() * 1.0 / (uploadState
						.getStartTime() * 1.0)) * 100);
			} catch (Exception e) {

			}
			holder.progressBar.setProgress((int) p);
			holder.jdSize.setText(p + " %");

			new MimeTypeResolver();
			// The extension is taken from the last dot onward, for example ".apk". With no dot,
			// an empty extension is passed.
			int dot = uploadState.getRemotePath().lastIndexOf(".");
			holder.icon.setBackgroundResource(MimeTypeResolver.getIconResId(dot < 0 ? "" : uploadState.getRemotePath().substring(dot), false));

		}
		// Made visible on every bind, with the current position as its tag and a fresh listener,
		// so a recycled button reports the row it now shows.
		holder.deleteButton.setVisibility(View.VISIBLE);

		holder.deleteButton.setTag(position);
		holder.deleteButton
				.setOnClickListener(new UploadSelectClickListener(this));
		return convertView;
	}

}
