/*
 * Background thread that, for scanPosition 0, lists the entries of activity.currentDir through
 * FileScanner.listDirectory and passes them to DownloadDirSelectActivity.postListReady.
 */
package com.nornenix.wifi160.activity.setting;

import com.nornenix.wifi160.model.DownloadFile;
import com.nornenix.wifi160.util.FileGrouper;
import com.nornenix.wifi160.filebrowser.FileScanner;

import java.util.List;

final class DownloadDirLoader extends Thread {

    final DownloadDirSelectActivity activity;

	DownloadDirLoader(DownloadDirSelectActivity downloaddirselectactivity) {
		activity = downloaddirselectactivity;
	}
	
	@Override
	public final void run() {
		// Only case 0 is handled; any other scanPosition ends run without posting.
		switch(activity.scanPosition){
        case 0:
            FileGrouper fileProcessor = new FileGrouper(activity);
            FileScanner scanner = new FileScanner();
            // handed to the UI thread, which puts it in activity.files
            List<DownloadFile> temp = FileScanner.listDirectory(activity.currentDir);
            DownloadDirSelectActivity.postListReady(activity, temp);
            break;
		}
		
	}
}
