package com.nornenix.wifi160.activity.download;

import android.view.View;
import android.widget.AdapterView;

import com.nornenix.wifi160.service.DownloadService;

final class DownloadItemClickListener implements AdapterView.OnItemClickListener {
	final DownloadActivity activity;

	DownloadItemClickListener(DownloadActivity downloadActivity) {
		this.activity = downloadActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		try {
			// Positions past the end of the service list are ignored. Any other exception is
			// swallowed silently.
			if (this.activity.taskItems == null
					|| DownloadService.tasks == null
					|| DownloadService.tasks.size() <= position)
				return;

			// The deleted flag (which shows the row's delete layout) is toggled, and the view is
			// then refreshed from the service list.
			boolean isDoneCount = DownloadService.tasks.get(position)
					.isDeleted();

			DownloadService.tasks.get(position).setDeleted(!isDoneCount);

			this.activity.taskItems.clear();
			this.activity.taskItems.addAll(DownloadService.tasks);
			this.activity.adapter.notifyDataSetChanged();

		} catch (Exception e) {

		}
	}

}
