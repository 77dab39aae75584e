/*
 * Forwards a tap on a file row to the adapter's FileActionListener, using the position stored as
 * the view's Integer tag.
 */
package com.nornenix.wifi160.adapter;

import android.view.View;

final class OtherFileClickListener implements View.OnClickListener {
	
	final OtherFileAdapter adapter;
	
	OtherFileClickListener(OtherFileAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		adapter.callback.onItemAction(((Integer) v.getTag()).intValue());
	}

}
