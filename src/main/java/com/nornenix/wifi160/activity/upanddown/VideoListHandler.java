/*
 * Handles the video worker's messages on the UI thread. -1 toasts the String in obj, 1 replaces
 * activity.sections with the List<ListSection> in obj or shows the empty view, and 2 refreshes
 * after uploads were queued, shows a toast and hides the operation bar.
 */
package com.nornenix.wifi160.activity.upanddown;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.listview.sectionplus.ListSection;

import java.util.List;

/**
 * 视屏文件列表显示
 */
final class VideoListHandler extends Handler {

    final DownloadVideoFileExpListviewActivity activity;

    VideoListHandler(DownloadVideoFileExpListviewActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            // obj must hold a String for this cast to work.
            case -1:
                Toast.makeText(activity.getApplicationContext(), (String) msg.obj,
                        Toast.LENGTH_LONG).show();
                break;
            case 1:
                // The worker's new list is swapped in here, on the UI thread the adapter reads it on.
                activity.sections.clear();
                activity.sections = (List<ListSection>) msg.obj;

                // For a null or empty list the empty view is shown. The break here ends only the
                // switch, so dismissLoading still runs.
                if (activity.sections == null || activity.sections.size() == 0) {
                    activity.emptyView.setVisibility(View.VISIBLE);
                    activity.listView.setVisibility(View.GONE);
                    break;
                }

                activity.emptyView.setVisibility(View.GONE);
                activity.listView.setVisibility(View.VISIBLE);

                // The new sections reach the adapter before it is set on the list, so the first
                // layout reflects them.
                activity.adapter.setSections(activity.sections);
                activity.listView.setAdapter(activity.adapter);
                activity.listView.expandAll();
                activity.adapter.notifyDataSetChanged();
                break;
            case 2:
                // The worker cleared the gone flag of each queued file, so the rows are redrawn.
                activity.adapter.notifyDataSetChanged();
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.add_downlaod_task),
                        Toast.LENGTH_LONG).show();
                activity.operationBar.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // Runs whatever the message code.
        DownloadVideoFileExpListviewActivity.dismissLoading();
        super.handleMessage(msg);
    }
}
