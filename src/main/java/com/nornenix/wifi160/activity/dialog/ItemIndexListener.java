/*
 * An item click listener for a dialog list. It reports the fixed index given to its constructor
 * together with the clicked position to the callback, then dismisses the owner's dialog if one is
 * set. Several lists can share one callback and be told apart by that index.
 */
package com.nornenix.wifi160.activity.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.nornenix.wifi160.activity.callback.OptionSelectListener;

/**
 * 下拉选单选事件监听器
 */
final class ItemIndexListener implements OnItemClickListener {
	final DialogManager owner;
	private final OptionSelectListener callback;
	private final int index;
	
	ItemIndexListener(DialogManager owner, OptionSelectListener callback, int index) {
		this.owner = owner;
		this.callback = callback;
		this.index = index;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The callback runs before the dialog is dismissed, so it still sees the dialog open.
		this.callback.onSelected(this.index, position);
		if (owner.dialog != null) {
			owner.dialog.dismiss();
		}
		
	}
}
