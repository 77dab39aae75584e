/*
 * Forwards a tap on a row's content area to the action listener, using the position stored in the
 * view's tag.
 */
package com.nornenix.wifi160.adapter;

import android.view.View;

final class ExpandClickListener implements View.OnClickListener{
	final FileListAdapter4 adapter;
	ExpandClickListener(FileListAdapter4 adapter){
		this.adapter=adapter;
	}
	public final void onClick(View v) {
		adapter.listener.onItemAction((Integer)v.getTag());
	}
}
