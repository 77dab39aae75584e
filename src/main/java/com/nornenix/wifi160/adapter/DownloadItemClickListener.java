/*
 * Click handler for a task's status icon; it reads the row position from the view's tag and
 * reports it through the single-argument onItemAction.
 */
package com.nornenix.wifi160.adapter;

import android.view.View;

final class DownloadItemClickListener implements View.OnClickListener {	
	
	final TaskListAdapter adapter;
	
	DownloadItemClickListener(TaskListAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public final void onClick(View v) {	
		// The do-while(false) works as a block that break can leave, skipping the callback when
		// the list is null or the tagged position is past its end.
		do {
			if(adapter.tasks == null || adapter.tasks.size() <= (Integer)v.getTag())
				break;
			adapter.tasks.get((Integer)v.getTag());
			if(adapter.listener != null)
				adapter.listener.onItemAction((Integer)v.getTag());
	    } while (false);
	}
}
