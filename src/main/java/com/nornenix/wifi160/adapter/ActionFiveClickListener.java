package com.nornenix.wifi160.adapter;

import android.view.View;

final class ActionFiveClickListener implements View.OnClickListener {

	final FileListAdapter fileListAdapter;
	private final FileListHolder2 holder;

	ActionFiveClickListener(FileListAdapter fileListAdapter,
			final FileListHolder2 holder) {
		this.fileListAdapter = fileListAdapter;
		this.holder = holder;
	}

	/**
	 * Shows the row's right panel before reporting action 5 with the position from the delete item's tag.
	 */
	public final void onClick(View view) {
		this.holder.rightLayout.setVisibility(View.VISIBLE);
		fileListAdapter.callback.onItemAction(5,
				(Integer) holder.deleteItem.getTag());

	}


}
