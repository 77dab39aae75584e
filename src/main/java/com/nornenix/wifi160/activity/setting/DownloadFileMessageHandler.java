/*
 * Applies messages posted to DownloadFileSelectActivity: what 1 shows the section list or the
 * empty text, 2 refreshes the list, confirms an added download task and hides buttonLayout, and -1
 * toasts msg.obj as text; the loading indicator is dismissed after every message, including
 * unknown codes.
 */
package com.nornenix.wifi160.activity.setting;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.listview.sectionplus.ListSection;

import java.util.List;

final class DownloadFileMessageHandler extends Handler {

    final DownloadFileSelectActivity activity;
    DownloadFileMessageHandler(DownloadFileSelectActivity downloadfileselectactivity) {
        activity = downloadfileselectactivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            // A loader's new list (the delete receiver sends none) is swapped in here, on the UI
            // thread the adapter reads it on.
            if (msg.obj != null) {
                activity.sections.clear();
                activity.sections = (List<ListSection>) msg.obj;
            }
            // Null or zero sections show emptyListText; otherwise the adapter gets the sections,
            // is reattached to fileListView, expandGroups receives the section count and the view
            // is redrawn.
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
        case 2:
            activity.sectionAdapter.notifyDataSetChanged();
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.add_downlaod_task), Toast.LENGTH_LONG).show();
            activity.buttonLayout.setVisibility(View.GONE);
            break;
        case -1:
            Toast.makeText(activity.getApplicationContext(), (String)msg.obj, Toast.LENGTH_LONG).show(); 
            break;
        }
        DownloadFileSelectActivity.dismissLoading();
        super.handleMessage(msg);
    }

    
}
