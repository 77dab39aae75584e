/*
 * Listens for the delete-all broadcast for downloads. It deletes every file held in the activity's
 * sections through the shared FileDeleter, then empties the sections and calls postListReady so
 * the list shows the empty state.
 */
package com.nornenix.wifi160.activity.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nornenix.wifi160.activity.listview.sectionplus.ListSection;
import com.nornenix.wifi160.model.DownloadFile;
import com.nornenix.wifi160.util.FileDeleter;

final class DownloadFileDeleteReceiver extends BroadcastReceiver {
	final DownloadFileSelectActivity activity;
	DownloadFileDeleteReceiver(DownloadFileSelectActivity downloadfileselectactivity) {
		activity = downloadfileselectactivity;
	}
 
    @Override
    public final void onReceive(Context context, Intent intent) {
		String ac = intent.getAction();
		// Any other action leaves both the files and the list untouched.
		if (ac.equals("com.nornenix.wifi160.AllDelete.downloadFile")) {
			for (ListSection list:activity.sections){
              for (DownloadFile file:list.getItems()){
              	FileDeleter.getInstance().delete(file.getFilePath());
              }
          }
			// The sections are cleared only after both loops finish, so the collection is never
			// changed while it is being iterated.
			activity.sections.clear();
			  DownloadFileSelectActivity.postListReady(activity);
		}
	}
}
