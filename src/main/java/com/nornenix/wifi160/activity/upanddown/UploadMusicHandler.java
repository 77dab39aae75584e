/*
 * Handles the audio worker's messages on the UI thread. Code -1 shows msg.obj as a long toast, 1
 * swaps in the newly grouped sections, and 2 confirms queued uploads. After the switch,
 * dismissLoading runs for every code, including codes no case matches, so each message closes the
 * loading state.
 */
package com.nornenix.wifi160.activity.upanddown;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.listview.sectionplus.ListSection;

import java.util.List;

final class UploadMusicHandler extends Handler {
	UploadMusicFileExpListviewActivity uploadMusicFileExpListviewActivity;
	UploadMusicHandler(UploadMusicFileExpListviewActivity uploadMusicFileExpListviewActivity){
		this.uploadMusicFileExpListviewActivity = uploadMusicFileExpListviewActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what){
		case -1:
			Toast.makeText(uploadMusicFileExpListviewActivity.getApplicationContext(),(String)msg.obj, Toast.LENGTH_LONG).show();
			break;
		case 1:
			// When the adapter or list view is null the screen's views are gone, so the list is
			// discarded.
			if ((uploadMusicFileExpListviewActivity.sectionAdapter == null) || (uploadMusicFileExpListviewActivity.foldListView == null)) {
				break;
			}
			// The worker's new list is swapped in here, on the UI thread the adapter reads it on.
			uploadMusicFileExpListviewActivity.sections.clear();
			uploadMusicFileExpListviewActivity.sections = (List<ListSection>) msg.obj;
			// A null or empty result only shows the empty view; the list view is left with its old
			// adapter data.
			if ((uploadMusicFileExpListviewActivity.sections == null) || (uploadMusicFileExpListviewActivity.sections.size() == 0)) {
				uploadMusicFileExpListviewActivity.emptyView.setVisibility(View.VISIBLE);
				break;
			}
			this.uploadMusicFileExpListviewActivity.emptyView.setVisibility(View.GONE);
			// The adapter gets the list and is reattached, and all groups are expanded before the
			// adapter is notified.
			uploadMusicFileExpListviewActivity.sectionAdapter.setSections(this.uploadMusicFileExpListviewActivity.sections);
			this.uploadMusicFileExpListviewActivity.foldListView.setAdapter(this.uploadMusicFileExpListviewActivity.sectionAdapter);
			uploadMusicFileExpListviewActivity.foldListView.expandAll();
			uploadMusicFileExpListviewActivity.sectionAdapter.notifyDataSetChanged();
			break;
		case 2:
			// Left before this message was handled: the views are gone.
			if ((uploadMusicFileExpListviewActivity.sectionAdapter == null) || (uploadMusicFileExpListviewActivity.foldListView == null)) {
				break;
			}
			// Redrawing shows the checks the worker cleared, and the button bar goes away since
			// the selection is now empty.
			uploadMusicFileExpListviewActivity.sectionAdapter.notifyDataSetChanged();
			Toast.makeText(uploadMusicFileExpListviewActivity.getApplicationContext(),uploadMusicFileExpListviewActivity.getString(R.string.add_upload_task), Toast.LENGTH_LONG).show();
			this.uploadMusicFileExpListviewActivity.buttonBar.setVisibility(View.GONE);
			break;
		}
		UploadMusicFileExpListviewActivity.dismissLoading();
		super.handleMessage(msg);
	}

}
