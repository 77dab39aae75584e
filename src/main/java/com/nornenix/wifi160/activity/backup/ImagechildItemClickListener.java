/*
 * Toggles the selection of the tapped picture. It flips the gone flag on the DownloadFile at that
 * position, reports a statistics event, redraws the list and has the activity update its upload
 * button to match.
 */
package com.nornenix.wifi160.activity.backup;

import android.view.View;
import android.widget.AdapterView;

import com.nornenix.wifi160.model.DownloadFile;
import com.nornenix.wifi160.report.StatReporter;

final class ImagechildItemClickListener implements AdapterView.OnItemClickListener
{

    final ImagechildBackupActivity activity;

    ImagechildItemClickListener(ImagechildBackupActivity imagechildbackupactivity)
    {
        activity = imagechildbackupactivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        DownloadFile downloadfile = (DownloadFile)activity.pictures.get(i);
        // Here the gone flag marks a picture as chosen for upload, because ImagechildUploadThread
        // queues only the files whose flag is true.
        if (downloadfile.isGone())
        {
            downloadfile.setGone(false);
        } else
        {
            downloadfile.setGone(true);
        }
        StatReporter.getInstance().schedule(77, activity.getApplicationContext());
        activity.adapter.notifyDataSetChanged();
        activity.refreshUploadButton();
    }
}
