/*
 * Handles taps on entries of the sectioned download-file list. The group index selects a
 * ListSection from the activity's sections, and the child index selects a DownloadFile within it.
 * A directory is opened in DownloadDirSelectActivity, with its path under the extra key
 * dirPathStr. Any other file goes to an external viewer through an ACTION_VIEW intent typed by its
 * extension.
 */
package com.nornenix.wifi160.activity.setting;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.listview.sectionplus.ListSection;
import com.nornenix.wifi160.file.MimeTypeResolver;
import com.nornenix.wifi160.model.DownloadFile;

import java.io.File;

final class DownloadFileChildClickListener implements ExpandableListView.OnChildClickListener {
    final DownloadFileSelectActivity activity;

    DownloadFileChildClickListener(DownloadFileSelectActivity downloadfileselectactivity) {
        activity = downloadfileselectactivity;
    }

    public final boolean onChildClick(ExpandableListView expandablelistview, View view, 
            int groupPosition, int childPosition, long id) {
        ListSection listSection = (ListSection) activity.sections.get(groupPosition);
        DownloadFile file = (DownloadFile) listSection.getItems().get(childPosition);

        if(file.isDir()){
            Intent intent = new Intent(activity, DownloadDirSelectActivity.class);
            // Whatever code reads the starting folder from this intent must use the same
            // dirPathStr key.
            intent.putExtra("dirPathStr", file.getFilePath());
            activity.startActivity(intent);
        }else {
            try {
                Uri uri = Uri.fromFile(new File(file.getFilePath()));
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The MIME key is the text from the last dot to the end, for example .pdf for
                // report.v2.pdf. A path with no dot throws here and lands in the catch.
                intent.setDataAndType(uri, new MimeTypeResolver().getMimeType(file.getFilePath()
                        .substring(file.getFilePath().lastIndexOf("."), file.getFilePath().length())));
                activity.startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.onopenfile), Toast.LENGTH_LONG).show(); 
                return false;
            }
        }
        // Both branches return false, so the click is not consumed by this listener.
        return false;
    }
}
