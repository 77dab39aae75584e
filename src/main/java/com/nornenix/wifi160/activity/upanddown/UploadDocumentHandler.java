/*
 * Applies the document worker's results to the activity's views on the UI thread. Code -1 shows
 * the string in msg.obj as a long toast, 1 installs a newly grouped section list, and 2 confirms
 * that uploads were queued. dismissLoading runs after the switch for every code, including unknown
 * ones and the early breaks, so each message ends the loading state.
 */
package com.nornenix.wifi160.activity.upanddown;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.listview.sectionplus.ListSection;

import java.util.List;

final class UploadDocumentHandler extends Handler{
	UploadDocumentFileExpListviewActivity uploadDocumentFileExpListviewActivity;
	UploadDocumentHandler(UploadDocumentFileExpListviewActivity uploadDocumentFileExpListviewActivity){
		this.uploadDocumentFileExpListviewActivity = uploadDocumentFileExpListviewActivity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case -1:
			Toast.makeText(uploadDocumentFileExpListviewActivity.getApplicationContext(),(String)msg.obj, Toast.LENGTH_LONG).show();
			break;
		case 1:
			// A null adapter or list view means the screen's views no longer exist, so the new
			// list is dropped.
			if ((uploadDocumentFileExpListviewActivity.sectionAdapter == null) || (uploadDocumentFileExpListviewActivity.foldListView == null)) {
				break;
			}
			// The worker's new list is swapped in here, on the UI thread the adapter reads it on.
			uploadDocumentFileExpListviewActivity.sections.clear();
			uploadDocumentFileExpListviewActivity.sections = (List<ListSection>) msg.obj;
			// A null or empty list shows the empty view and leaves the adapter and list view as
			// they were.
			if ((uploadDocumentFileExpListviewActivity.sections == null) || (uploadDocumentFileExpListviewActivity.sections.size() == 0)){
				this.uploadDocumentFileExpListviewActivity.emptyView.setVisibility(View.VISIBLE);
				break;
			}
			this.uploadDocumentFileExpListviewActivity.emptyView.setVisibility(View.GONE);
			// The adapter gets the new list, is reattached, every group is expanded, and then the
			// adapter is notified so the list redraws.
			this.uploadDocumentFileExpListviewActivity.sectionAdapter.setSections(this.uploadDocumentFileExpListviewActivity.sections);
			uploadDocumentFileExpListviewActivity.foldListView.setAdapter(this.uploadDocumentFileExpListviewActivity.sectionAdapter);
			uploadDocumentFileExpListviewActivity.foldListView.expandAll();
			this.uploadDocumentFileExpListviewActivity.sectionAdapter.notifyDataSetChanged();
			break;
		case 2:
			// Left before this message was handled: the views are gone.
			if ((uploadDocumentFileExpListviewActivity.sectionAdapter == null) || (uploadDocumentFileExpListviewActivity.foldListView == null)) {
				break;
			}
			// The worker has already cleared the items' checked flags, so this redraw shows them
			// unchecked, and the button bar is hidden since nothing is selected.
			this.uploadDocumentFileExpListviewActivity.sectionAdapter.notifyDataSetChanged();
			Toast.makeText(uploadDocumentFileExpListviewActivity.getApplicationContext(),this.uploadDocumentFileExpListviewActivity.getString(R.string.add_upload_task), Toast.LENGTH_LONG).show();
			this.uploadDocumentFileExpListviewActivity.buttonBar.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		UploadDocumentFileExpListviewActivity.dismissLoading();
		super.handleMessage(msg);
	}
}
