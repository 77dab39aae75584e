/*
 * Applies messages posted to DownloadDirSelectActivity: what 1 refills activity.files with a
 * scanned folder's entries and chooses between the empty view and the file list, -1 toasts msg.obj
 * as text, and any message then dismisses the loading indicator.
 */
package com.nornenix.wifi160.activity.setting;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.nornenix.wifi160.model.DownloadFile;

import java.util.List;

final class DownloadDirMessageHandler extends Handler {

    final DownloadDirSelectActivity activity;

	DownloadDirMessageHandler(DownloadDirSelectActivity downloaddirselectactivity) {
		activity = downloaddirselectactivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		 switch (msg.what) {
         case 1:
             // The scanned folder replaces the list here, on the UI thread the adapter reads it on.
             activity.files.clear();
             // activity.files stays the same list object and is refilled, so this branch only
             // calls notifyDataSetChanged, with no setAdapter.
             activity.files.addAll((List<DownloadFile>) msg.obj);
             // With zero entries, the empty view takes the place of the file list.
             if (activity.files == null || activity.files.size()==0) {
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.fileListView.setVisibility(View.GONE);
             } else {
                 activity.emptyView.setVisibility(View.GONE);
                 activity.fileListView.setVisibility(View.VISIBLE);
            	 activity.fileAdapter.notifyDataSetChanged();
             }
             break;
         case -1:
        	 Toast.makeText(activity.getApplicationContext(), (String)msg.obj, Toast.LENGTH_LONG).show(); 
			 break;
		 }
          DownloadDirSelectActivity.dismissLoading();
		super.handleMessage(msg);
	}

}
