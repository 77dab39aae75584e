/*
 * Turns the selected pictures into upload requests in the background. When the activity's
 * uploadState is 1, each DownloadFile whose gone flag is set becomes a TaskState. That TaskState
 * is sent to FileTransferService under "fileTransfer", and the picture is then deselected. After
 * the loop the activity posts the upload-finished message. Any other uploadState does nothing.
 */
package com.nornenix.wifi160.activity.backup;

import android.content.Intent;
import android.os.Bundle;

import com.nornenix.wifi160.model.DownloadFile;
import com.nornenix.wifi160.model.TaskState;
import com.nornenix.wifi160.service.FileTransferService;

import java.util.Iterator;

final class ImagechildUploadThread extends Thread
{

    final ImagechildBackupActivity activity;

    ImagechildUploadThread(ImagechildBackupActivity imagechildbackupactivity)
    {
        activity = imagechildbackupactivity;
    }

    @Override
    public final void run()
    {
        Intent intent;
        Bundle bundle;
        switch (activity.uploadState)
        {
        default:
            break;

        case 1:
            for (Iterator iterator = activity.pictures.iterator(); iterator.hasNext();)
            {
                DownloadFile downloadfile = (DownloadFile)iterator.next();
                // Pictures without the flag are skipped, so only the ones the user toggled on are
                // queued.
                if (!downloadfile.isGone())
                    continue;
                TaskState taskstate = new TaskState();
                // Each TaskState carries exactly one file, so every selected picture causes its
                // own service start.
                taskstate.setTotalCount(1);
                taskstate.setPaused(false);
                taskstate.setLocalPath(downloadfile.getFilePath());
                taskstate.setRemotePath(downloadfile.getFileName());
                taskstate.setChecksum(downloadfile.getFileName());
                taskstate.setStartTime(downloadfile.getSize());
                intent = new Intent(activity, FileTransferService.class);
                bundle = new Bundle();
                bundle.putSerializable("fileTransfer", taskstate);
                intent.putExtras(bundle);
                activity.startService(intent);
                // The flag is cleared once the service has been started, so running this thread
                // again would not queue the same picture a second time.
                downloadfile.setGone(false);
            }

            ImagechildBackupActivity.sendUploadMessage(activity);
            break;
        }
    }
}
