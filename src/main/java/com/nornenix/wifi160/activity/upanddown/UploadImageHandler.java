/*
 * Runs the image worker's results on the UI thread. Code -1 toasts the message text in msg.obj, 1
 * replaces the section list and rebinds the adapter, and 2 reports that uploads were queued. Every
 * message, whatever its code, ends with dismissLoading, so the loading state closes even when a
 * case exits early.
 */
package com.nornenix.wifi160.activity.upanddown;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.listview.sectionplus.ListSection;

import java.util.List;

final class UploadImageHandler extends Handler {
	UploadImageFileExpListviewActivity uploadImageFileExpListviewActivity;
	UploadImageHandler(UploadImageFileExpListviewActivity uploadImageFileExpListviewActivity){
		this.uploadImageFileExpListviewActivity = uploadImageFileExpListviewActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what){
		case -1:
			Toast.makeText(uploadImageFileExpListviewActivity.getApplicationContext(),(String)msg.obj, Toast.LENGTH_LONG).show();
			break;
		case 1:
			// Without an adapter or list view the screen's views are gone, and the list is not
			// applied.
			if ((uploadImageFileExpListviewActivity.sectionAdapter == null) || (uploadImageFileExpListviewActivity.foldListView == null)) {
				break;
			}
			// The worker's new list is swapped in here, on the UI thread the adapter reads it on.
			uploadImageFileExpListviewActivity.sections.clear();
			uploadImageFileExpListviewActivity.sections = (List<ListSection>) msg.obj;
			// With nothing to show, only the empty view becomes visible; the adapter keeps its
			// previous data.
			if ((uploadImageFileExpListviewActivity.sections == null) || (uploadImageFileExpListviewActivity.sections.size() == 0)) {
				uploadImageFileExpListviewActivity.emptyView.setVisibility(View.VISIBLE);
				break;
			}
			this.uploadImageFileExpListviewActivity.emptyView.setVisibility(View.GONE);
			// The adapter takes the new list, is set on the list view again, and is notified so
			// the rows are rebuilt.
			uploadImageFileExpListviewActivity.sectionAdapter.setSections(this.uploadImageFileExpListviewActivity.sections);
			this.uploadImageFileExpListviewActivity.foldListView.setAdapter(this.uploadImageFileExpListviewActivity.sectionAdapter);
			uploadImageFileExpListviewActivity.sectionAdapter.notifyDataSetChanged();
			break;
		case 2:
			// Left before this message was handled: the views are gone.
			if ((uploadImageFileExpListviewActivity.sectionAdapter == null) || (uploadImageFileExpListviewActivity.foldListView == null)) {
				break;
			}
			// The worker cleared each queued item's flag off the UI thread; this notify makes the
			// list show that, and the button bar is hidden because nothing remains selected.
			uploadImageFileExpListviewActivity.sectionAdapter.notifyDataSetChanged();
			Toast.makeText(uploadImageFileExpListviewActivity.getApplicationContext(),uploadImageFileExpListviewActivity.getString(R.string.add_upload_task), Toast.LENGTH_LONG).show();
			this.uploadImageFileExpListviewActivity.buttonBar.setVisibility(View.GONE);
			break;
		}
		UploadImageFileExpListviewActivity.dismissLoading();
		super.handleMessage(msg);
	}
}
