/*
 * Background thread that builds the capture list: for scanPosition 0 it groups DOWN_CAPTRUE files
 * into sections, adds each section's item count to its title and passes the list to
 * CaptureActivity.postListReady.
 */
package com.nornenix.wifi160.activity.setting;

import com.nornenix.wifi160.activity.listview.sectionplus.ListSection;
import com.nornenix.wifi160.util.FileGrouper;
import com.nornenix.wifi160.filebrowser.FileCategory;

import java.util.List;

final class CaptureListLoader extends Thread {
	final CaptureActivity activity;
	CaptureListLoader(CaptureActivity captureactivity) {
		activity = captureactivity;
	}
	
	@Override
	public final void run() {
		// Any other scanPosition ends run without posting anything.
		switch(activity.scanPosition){
		 case 0:
            FileGrouper fileProcessor = new FileGrouper(activity);
            // handed to the UI thread, which swaps it in for activity.items
            List<ListSection> items = fileProcessor.groupByCategory(FileCategory.DOWN_CAPTRUE);
            
            for (ListSection list:items){
            	// A section titled X holding 3 items becomes X (3).
            	list.setTitle(list.getTitle()+" ("+list.getItems().size()+")");
            }
            CaptureActivity.postListReady(activity, items);
            break;
		}
	}
}
