/*
 * Handles a tap on a storage row. It reports a statistics event, then opens
 * PhoneOtherManagerActivity and passes the tapped storage entry's title as the "path" extra, which
 * that screen uses as its starting and root folder.
 */
package com.nornenix.wifi160.activity.backup;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.report.StatReporter;

final class FileItemClickListener implements AdapterView.OnItemClickListener
{

    final FileBackupActivity activity;

    FileItemClickListener(FileBackupActivity filebackupactivity)
    {
        activity = filebackupactivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        String s = null;
        if (i == 0)
        {
            // Position 0 reports event 81, and every other position reports event 82.
            StatReporter.getInstance().schedule(81, activity.getApplicationContext());
        } else
        {
            StatReporter.getInstance().schedule(82, activity.getApplicationContext());
        }
        // The adapter position indexes AppContext.storageList directly, so that list must hold its
        // entries in the same order as the rows shown.
        s = AppContext.storageList.get(i).getTitle();
        Intent intent = new Intent(activity, PhoneOtherManagerActivity.class);
        intent.putExtra("path", s);
        activity.startActivity(intent);
    }
}
