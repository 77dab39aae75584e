package com.nornenix.wifi160.activity.upanddown;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.listview.sectionplus.ListSection;

import java.util.List;

/**
 * Applies document results to the download screen on the handler's thread.
 */
final class DownloadDocumentHandler extends Handler {
	DownloadDocumentFileExpListviewActivity downloadDocumentFileExpListviewActivity;
	DownloadDocumentHandler(DownloadDocumentFileExpListviewActivity downloadDocumentFileExpListviewActivity){
		this.downloadDocumentFileExpListviewActivity = downloadDocumentFileExpListviewActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// what -1 carries an error text in obj, shown as a long toast.
		case (-1): {
			Toast.makeText(downloadDocumentFileExpListviewActivity.getApplicationContext(), (String) msg.obj, Toast.LENGTH_LONG).show();
			break;
		}
		case (1): {
			// The worker's new list is swapped in here, on the UI thread the adapter reads it on.
			this.downloadDocumentFileExpListviewActivity.sections.clear();
			this.downloadDocumentFileExpListviewActivity.sections = (List<ListSection>) msg.obj;
			// With no sections, the empty view replaces the list; both visibilities are set so the two
			// never show together.
			if ((this.downloadDocumentFileExpListviewActivity.sections == null) || (this.downloadDocumentFileExpListviewActivity.sections.size() == 0)) {
				this.downloadDocumentFileExpListviewActivity.emptyView.setVisibility(View.VISIBLE);
				this.downloadDocumentFileExpListviewActivity.listView.setVisibility(View.GONE);
				break;
			}
			// The list is shown again and the empty view hidden, undoing the empty state from an
			// earlier load.
			this.downloadDocumentFileExpListviewActivity.emptyView.setVisibility(View.GONE);
			this.downloadDocumentFileExpListviewActivity.listView.setVisibility(View.VISIBLE);
			this.downloadDocumentFileExpListviewActivity.adapter.setSections(this.downloadDocumentFileExpListviewActivity.sections);
			this.downloadDocumentFileExpListviewActivity.listView.setAdapter(this.downloadDocumentFileExpListviewActivity.adapter);
			this.downloadDocumentFileExpListviewActivity.listView.expandAll();
			this.downloadDocumentFileExpListviewActivity.adapter.notifyDataSetChanged();
			break;
		}
		case (2): {
			// Refreshes the rows after tasks were added, then hides the action bar.
			this.downloadDocumentFileExpListviewActivity.adapter.notifyDataSetChanged();
			Toast.makeText(this.downloadDocumentFileExpListviewActivity.getApplicationContext(), this.downloadDocumentFileExpListviewActivity.getString(R.string.add_downlaod_task), Toast.LENGTH_LONG).show();
			this.downloadDocumentFileExpListviewActivity.operationBar.setVisibility(View.GONE);
			break;
		}
		}

		// Every message, including unknown codes, closes the loading indicator.
		DownloadDocumentFileExpListviewActivity.dismissLoading();
		super.handleMessage(msg);
	}
}
