/*
 * Applies the background loader's results on the UI thread. Code -1 toasts the error text in obj,
 * 1 installs a new section list or shows the empty view, and 2 redraws, shows a confirmation toast
 * and hides the operation bar.
 */
package com.nornenix.wifi160.activity.upanddown;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.listview.sectionplus.ListSection;

import java.util.List;

/**
 * 文件列表显示
 */
final class ImageListHandler extends Handler {

	final DownloadImageFileExpListviewActivity activity;

	ImageListHandler(DownloadImageFileExpListviewActivity activity) {
		this.activity=activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
			case -1:
				Toast.makeText(activity.getApplicationContext(), (String) msg.obj,
						Toast.LENGTH_LONG).show();
				break;
			case 1:
				// The worker's new list is swapped in here, on the UI thread the adapter reads it on.
				activity.sections.clear();
				activity.sections = (List<ListSection>) msg.obj;

				// A null or empty result shows the empty view. This break leaves only the switch,
				// so the loading indicator is still dismissed.
				if (activity.sections == null || activity.sections.size() == 0) {
					activity.emptyView.setVisibility(View.VISIBLE);
					activity.listView.setVisibility(View.GONE);
					break;
				}

				activity.emptyView.setVisibility(View.GONE);
				activity.listView.setVisibility(View.VISIBLE);

				// The adapter gets the new list before it is attached, so group counts come from
				// the fresh sections.
				activity.adapter.setSections(activity.sections);
				activity.listView.setAdapter(activity.adapter);
				activity.listView.expandAll();
				activity.adapter.notifyDataSetChanged();
				break;
			case 2:
				activity.adapter.notifyDataSetChanged();
				Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.add_downlaod_task),
						Toast.LENGTH_LONG).show();
				activity.operationBar.setVisibility(View.GONE);
				break;
			default:
				break;
		}
		// Runs for every message code, unknown ones included.
		DownloadImageFileExpListviewActivity.dismissLoading();
		super.handleMessage(msg);
	}
}
