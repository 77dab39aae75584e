package com.nornenix.wifi160.activity.setting;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.nornenix.wifi160.R;

/**
 * Applies the download sections on the UI thread.
 */
final class DownloadFileMessageHandler extends Handler {

    final DownloadFileSelectActivity activity;
    DownloadFileMessageHandler(DownloadFileSelectActivity downloadfileselectactivity) {
        activity = downloadfileselectactivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            // Null or empty sections show emptyListText in place of the list.
            if (activity.sections == null || activity.sections.size()==0) {
                activity.emptyListText.setVisibility(View.VISIBLE);
                activity.fileListView.setVisibility(View.GONE);
            } else {
                activity.emptyListText.setVisibility(View.GONE);
                activity.fileListView.setVisibility(View.VISIBLE);
                activity.sectionAdapter.setSections(activity.sections);
                activity.fileListView.setAdapter(activity.sectionAdapter);
                activity.fileListView.expandGroups(activity.sections.size());
                activity.sectionAdapter.notifyDataSetChanged();
            }
            break;
        // what 2 refreshes the list, shows a toast and hides buttonLayout.
        case 2:
            activity.sectionAdapter.notifyDataSetChanged();
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.add_downlaod_task), Toast.LENGTH_LONG).show();
            activity.buttonLayout.setVisibility(View.GONE);
            break;
        case -1:
            // what -1 carries its error text in obj.
            Toast.makeText(activity.getApplicationContext(), (String)msg.obj, Toast.LENGTH_LONG).show(); 
            break;
        }
        // Runs for every what, including unlisted ones, so the loading indicator always closes.
        DownloadFileSelectActivity.dismissLoading();
        super.handleMessage(msg);
    }

    
}
