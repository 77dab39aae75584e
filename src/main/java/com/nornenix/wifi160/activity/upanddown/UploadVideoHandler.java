/*
 * Applies the video worker's results on the UI thread. Code -1 toasts the text in msg.obj, 1
 * installs a new section list, and 2 reports that uploads were queued. dismissLoading is called
 * after the switch for every message, matched or not, so each one ends the loading state even
 * after an early break.
 */
package com.nornenix.wifi160.activity.upanddown;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.listview.sectionplus.ListSection;

import java.util.List;

final class UploadVideoHandler extends Handler {
	UploadVideoFileExpListviewActivity uploadVideoFileExpListviewActivity;
	UploadVideoHandler(UploadVideoFileExpListviewActivity uploadVideoFileExpListviewActivity){
		this.uploadVideoFileExpListviewActivity = uploadVideoFileExpListviewActivity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what){
		case -1:
			Toast.makeText(uploadVideoFileExpListviewActivity.getApplicationContext(),(String)msg.obj, Toast.LENGTH_LONG).show();
			break;
		case 1:
			// A null adapter or list view means the screen's views are gone, so the new list is
			// not applied.
			if ((uploadVideoFileExpListviewActivity.sectionAdapter == null) || (uploadVideoFileExpListviewActivity.foldListView == null)) {
				break;
			}
			// The worker's new list is swapped in here, on the UI thread the adapter reads it on.
			uploadVideoFileExpListviewActivity.sections.clear();
			uploadVideoFileExpListviewActivity.sections = (List<ListSection>) msg.obj;
			// A null or empty list just shows the empty view; the adapter keeps whatever it held
			// before.
			if ((uploadVideoFileExpListviewActivity.sections == null) || (uploadVideoFileExpListviewActivity.sections.size() == 0)) {
				uploadVideoFileExpListviewActivity.emptyView.setVisibility(View.VISIBLE);
				break;
			}
			this.uploadVideoFileExpListviewActivity.emptyView.setVisibility(View.GONE);
			// The list is set on the adapter, the adapter is set on the list view, all groups are
			// expanded, and the adapter is notified.
			uploadVideoFileExpListviewActivity.sectionAdapter.setSections(this.uploadVideoFileExpListviewActivity.sections);
			this.uploadVideoFileExpListviewActivity.foldListView.setAdapter(this.uploadVideoFileExpListviewActivity.sectionAdapter);
			uploadVideoFileExpListviewActivity.foldListView.expandAll();
			uploadVideoFileExpListviewActivity.sectionAdapter.notifyDataSetChanged();
			break;
		case 2:
			// Left before this message was handled: the views are gone.
			if ((uploadVideoFileExpListviewActivity.sectionAdapter == null) || (uploadVideoFileExpListviewActivity.foldListView == null)) {
				break;
			}
			// The worker already cleared the checked flags, so this redraw unchecks the rows; the
			// button bar is hidden as nothing is selected now.
			uploadVideoFileExpListviewActivity.sectionAdapter.notifyDataSetChanged();
			Toast.makeText(uploadVideoFileExpListviewActivity.getApplicationContext(),uploadVideoFileExpListviewActivity.getString(R.string.add_upload_task), Toast.LENGTH_LONG).show();
			this.uploadVideoFileExpListviewActivity.buttonBar.setVisibility(View.GONE);
			break;
		}
		UploadVideoFileExpListviewActivity.dismissLoading();
		super.handleMessage(msg);
	}
}
