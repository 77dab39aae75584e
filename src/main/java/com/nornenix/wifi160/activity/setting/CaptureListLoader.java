package com.nornenix.wifi160.activity.setting;

import com.nornenix.wifi160.activity.listview.sectionplus.ListSection;
import com.nornenix.wifi160.util.FileGrouper;
import com.nornenix.wifi160.filebrowser.FileCategory;

/**
 * Builds capture sections on a worker thread, then posts to the UI handler.
 */
final class CaptureListLoader extends Thread {
	final CaptureActivity activity;
	CaptureListLoader(CaptureActivity captureactivity) {
		activity = captureactivity;
	}
	
	@Override
	public final void run() {
		// Only scanPosition 0 does any work. Any other value posts nothing.
		switch(activity.scanPosition){
		 case 0:
         	activity.items.clear();
            FileGrouper fileProcessor = new FileGrouper(activity);
            activity.items = fileProcessor.groupByCategory(FileCategory.DOWN_CAPTRUE);
            
            for (ListSection list:activity.items){
            	// Appends the item count, e.g. "Photos" with 3 items becomes "Photos (3)".
            	list.setTitle(list.getTitle()+" ("+list.getItems().size()+")");
            }
            CaptureActivity.postListReady(activity);
            break;
		}
	}
}
