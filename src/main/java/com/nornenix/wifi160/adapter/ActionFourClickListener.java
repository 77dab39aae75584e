package com.nornenix.wifi160.adapter;

import android.view.View;

final class ActionFourClickListener implements View.OnClickListener {

	final FileListAdapter fileListAdapter;
	private final FileListHolder2 holder;

	ActionFourClickListener(FileListAdapter fileListAdapter,
			final FileListHolder2 holder) {
		this.fileListAdapter = fileListAdapter;
		this.holder = holder;
	}

	/**
	 * Reports action 4 with the position held in the share item's tag at click time.
	 */
	public final void onClick(View view) {
		fileListAdapter.callback.onItemAction(4,
				(Integer) holder.shareItem.getTag());

	}

}
