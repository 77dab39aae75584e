/*
 * Makes the tapped task the only one marked finished, redraws the list, and then reports the
 * tapped position to the adapter's listener if one is set.
 */
package com.nornenix.wifi160.adapter;

import android.view.View;

final class UploadSelectClickListener implements View.OnClickListener {

	final UploadListAdapter uploadListAdapter;

	UploadSelectClickListener(UploadListAdapter uploadListAdapter) {
		this.uploadListAdapter = uploadListAdapter;
	}

	public final void onClick(View view) {

		// With tag 2 and four tasks, task 2 is set finished and tasks 0, 1 and 3 are cleared.
		for (int i = 0; i < this.uploadListAdapter.tasks.size(); i++) {
			if (i == (Integer) view.getTag()) {
				this.uploadListAdapter.tasks.get(i).setFinished(true);
			} else {
				this.uploadListAdapter.tasks.get(i).setFinished(false);
			}
		}

		this.uploadListAdapter.notifyDataSetChanged();
		if (this.uploadListAdapter.listener != null)
			this.uploadListAdapter.listener.onItemAction((Integer) view.getTag(),
					0);

	}

}
