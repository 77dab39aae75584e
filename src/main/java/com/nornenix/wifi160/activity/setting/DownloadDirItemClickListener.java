/*
 * Handles taps in the directory browser. A folder tap descends into that folder and rescans it on
 * the shared thread pool. A file tap opens the file in an external viewer picked from its
 * extension. Descending updates currentDir, shows the loading indicator, prepares the scan through
 * startScan and only then queues the activity's scanThread.
 */
package com.nornenix.wifi160.activity.setting;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.file.MimeTypeResolver;
import com.nornenix.wifi160.model.DownloadFile;

import java.io.File;

final class DownloadDirItemClickListener implements AdapterView.OnItemClickListener {

    final DownloadDirSelectActivity activity;

	DownloadDirItemClickListener(DownloadDirSelectActivity downloaddirselectactivity) {
		activity = downloaddirselectactivity;
	}

	public final void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
		 // The lock on this listener serializes taps handled through this instance. It does not
		 // wait for the scan, which runs later on a pool thread.
		 synchronized (this) {
			 DownloadFile file =  activity.files.get(position);
	            
	            if (file.isDir()) {
	            	// With currentDir /sdcard/dl and the folder music, the new path is
	            	// /sdcard/dl/music.
	            	activity.currentDir = activity.currentDir+"/"+file.getFileName();
	                activity.showLoading(activity.getString(R.string.searchingdata));
	            	DownloadDirSelectActivity.startScan(activity);
	  				AppContext.threadPool.execute(activity.scanThread);
	            }else{
	            	// A file name with no dot makes substring throw. That case, like a missing
	            	// viewer app, shows the cannot-open toast and returns.
	            	try {
		            	
	                Uri uri = Uri.fromFile(new File(file.getFilePath()));
	                Intent intent = new Intent(Intent.ACTION_VIEW);
	                intent.setDataAndType(uri, new MimeTypeResolver().getMimeType(file.getFilePath()
	                        .substring(file.getFilePath().lastIndexOf("."), file.getFilePath().length())));
	                activity.startActivity(intent);
	                
	               
				} catch (Exception e) {
					Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.onopenfile), Toast.LENGTH_LONG).show(); 
					return;
				}
	            }
		 }
	}

}
