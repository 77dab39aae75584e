/*
 * Click handler for a task's delete area; if a listener is set, it reports the row position from
 * the view's tag, with a second argument of 0.
 */
package com.nornenix.wifi160.adapter;

import android.view.View;

final class DownloadOperateClickListener implements View.OnClickListener {	
	
	final TaskListAdapter adapter;
	
	DownloadOperateClickListener(TaskListAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public final void onClick(View v) {
		do {
			if(adapter.listener != null)
				adapter.listener.onItemAction((Integer)v.getTag(), 0);
	    } while (false);
	}
}
