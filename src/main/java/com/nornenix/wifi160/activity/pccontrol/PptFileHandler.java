/*
 * Applies worker results to the file-list screen. -10 goes to login, -2 shows a toast and closes
 * the screen, -1 shows a toast, and 1 installs a new adapter for fileItems and rebuilds the path
 * bar. After any message, the screen closes if no adapter exists yet; otherwise the list refreshes
 * and the empty view follows the item count. The loading indicator is then dismissed.
 */
package com.nornenix.wifi160.activity.pccontrol;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.nornenix.wifi160.LoginActivity;

import java.util.ArrayList;

final class PptFileHandler extends Handler {
    final PPTFileManagerActivity activity;

    PptFileHandler(PPTFileManagerActivity pptfilemanageractivity) {
        activity = pptfilemanageractivity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;

            case -10:
                Toast.makeText(activity, (String) message.obj, Toast.LENGTH_LONG).show();
                PPTFileManagerActivity.clearTasks();
                activity.startActivity(new Intent(activity, LoginActivity.class));
                break;

            case -2:
                Toast.makeText(activity.getApplicationContext(), (String) message.obj, Toast.LENGTH_SHORT).show();
                PPTFileManagerActivity.clearTasks();
                activity.finish();
                break;

            case -1:
                Toast.makeText(activity.getApplicationContext(), (String) message.obj, Toast.LENGTH_SHORT).show();
                break;

            case 1: // '\001'
                activity.fileAdapter = new FileListAdapter(activity, activity.fileItems);
                activity.fileListView.setAdapter(activity.fileAdapter);
                if (activity.pathList == null)
                    activity.pathList = new ArrayList();
                // The breadcrumb is built from currentPath before message.obj replaces it below.
                // The path is split on single backslashes and blank parts are dropped. Example:
                // C:\Docs\\Talks gives "C:", "Docs", "" and "Talks", and the empty part is
                // skipped, leaving three entries.
                String parts[] = activity.currentPath.split("\\\\");
                activity.pathList.clear();
                int i = 0;
                while (i < parts.length) {
                    if (parts[i] != null && !parts[i].trim().equals(""))
                        activity.pathList.add(parts[i].trim());
                    i++;
                }
                activity.currentPath = (String) message.obj;
                PPTFileManagerActivity.updatePathBar(activity);
                break;
        }
        // A message other than 1 that arrives before any listing, such as a -1 error, finds
        // fileAdapter null and also closes the screen.
        if (activity.fileAdapter == null) {
            PPTFileManagerActivity.clearTasks();
            activity.finish();
        }
        if (activity.fileAdapter != null) {
            activity.fileAdapter.notifyDataSetChanged();
            if (activity.fileAdapter.getCount() <= 0)
                activity.emptyListView.setVisibility(View.VISIBLE);
            else
                activity.emptyListView.setVisibility(View.GONE);
        }
        PPTFileManagerActivity.dismissLoading();
        super.handleMessage(message);
    }
}
