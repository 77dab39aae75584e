/*
 * Click handler for a file row's delete area; it passes the row position, fixed when the row was
 * bound, to the adapter's FileActionListener.
 */
package com.nornenix.wifi160.adapter;

import android.view.View;

final class DeleteClickListener2 implements View.OnClickListener {	
	
	final FileListAdapter3 adapter;
	private final int position;
	
	DeleteClickListener2(FileListAdapter3 adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public final void onClick(View v) {
		
		adapter.listener.onItemAction(position);
	}
}
