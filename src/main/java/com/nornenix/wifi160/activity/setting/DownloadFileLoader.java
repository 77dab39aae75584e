/*
 * Background thread that, for loadState 0, groups DOWNLOAD_FILE files into sections, broadcasts
 * whether any exist, appends each section's item count to its title and hands the list to
 * DownloadFileSelectActivity.postListReady.
 */
package com.nornenix.wifi160.activity.setting;

import android.content.Intent;

import com.nornenix.wifi160.activity.listview.sectionplus.ListSection;
import com.nornenix.wifi160.util.FileGrouper;
import com.nornenix.wifi160.filebrowser.FileCategory;

import java.util.List;

final class DownloadFileLoader extends Thread {
	final DownloadFileSelectActivity activity;
	DownloadFileLoader(DownloadFileSelectActivity downloadfileselectactivity) {
		activity = downloadfileselectactivity;
	}
	
	@Override
	public final void run() {
		switch(activity.loadState) {
        case 0:
            FileGrouper fileProcessor = new FileGrouper(activity);
            // handed to the UI thread, which swaps it in for activity.sections
            List<ListSection> sections = fileProcessor.groupByCategory(FileCategory.DOWNLOAD_FILE);
            // Exactly one broadcast goes out per load: the .true action when at least one section
            // exists, the .false action when the result is null or empty.
            if(sections!=null&&sections.size()!=0){
                Intent intent = new Intent();
                intent.setAction("com.nornenix.wifi160.delete.icon.true");
                activity.sendBroadcast(intent);
            }else{
            	Intent intent = new Intent();
                intent.setAction("com.nornenix.wifi160.delete.icon.false");
                activity.sendBroadcast(intent);
            }
            for (ListSection list:sections){
            	// A section titled X with 5 items becomes X (5).
            	list.setTitle(list.getTitle()+" ("+list.getItems().size()+")");
            }
            DownloadFileSelectActivity.postListReady(activity, sections);
            break;
		}
	}
}
