/*
 * Scans for image albums in the background. When the activity's scanProgress is 0, it replaces
 * albums with image files grouped by folder, appends each album's item count to its title, and
 * then has the activity post the message that ImageMessageHandler shows. Any other scanProgress
 * value does nothing.
 */
package com.nornenix.wifi160.activity.backup;

import com.nornenix.wifi160.activity.listview.sectionplus.ListSection;
import com.nornenix.wifi160.util.FileGrouper;
import com.nornenix.wifi160.filebrowser.FileCategory;

import java.util.Iterator;

final class ImageLoadThread extends Thread
{

    final ImageBackupActivity activity;

    ImageLoadThread(ImageBackupActivity imagebackupactivity)
    {
        activity = imagebackupactivity;
    }

    @Override
    public final void run()
    {
        switch (activity.scanProgress)
        {
        default:
            break;

        case 0:
            activity.albums.clear();
            activity.albums = (new FileGrouper(activity)).groupByFolder(FileCategory.IMG);
            for (Iterator iterator = activity.albums.iterator(); iterator.hasNext();)
            {
                ListSection section = (ListSection)iterator.next();
                // An album titled Camera that holds 12 items becomes "Camera (12)".
                section.setTitle((new StringBuilder(String.valueOf(section.getTitle()))).append(" (").append(section.getItems().size()).append(")").toString());
            }


            // Sent only after every title has been rewritten, so the handler binds the final
            // titles.
            ImageBackupActivity.sendScanMessage(activity);
            break;
        }
    }
}
