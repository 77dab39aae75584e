/*
 * Background work for the other-files screen, switched on activity.taskType. 0 groups the files
 * into sections and posts them as message 1. 1 starts UploadService once per listed file with its
 * gone flag set, resets that flag, then passes 2 to sendHandlerMessage. Any other type does
 * nothing.
 */
package com.nornenix.wifi160.activity.upanddown;

import android.content.Intent;
import android.os.Bundle;

import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.activity.listview.sectionplus.ListSection;
import com.nornenix.wifi160.filebrowser.FileCategory;
import com.nornenix.wifi160.model.DownloadFile;
import com.nornenix.wifi160.model.UploadInfo;
import com.nornenix.wifi160.service.UploadService;
import com.nornenix.wifi160.util.FileGrouper;

import java.util.List;

/**
 * 发送上传信息
 */
final class OtherFileRefreshThread extends Thread {

    private final DownloadOtherFileExpListviewActivity activity;

    OtherFileRefreshThread(DownloadOtherFileExpListviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (activity.taskType) {
            case 0:

                // The new list goes to the UI thread, where the handler swaps it in for the old one.
                List<ListSection> sections = new FileGrouper(activity).groupByCategory(FileCategory.DOWN_OTHER);

                // A count is appended to each title, so a title T holding 5 items reads "T (5)".
                for (ListSection section : sections) {
                    section.setTitle(section.getTitle() + " (" + section.getItems().size()
                            + ")");
                }
                activity.handler.obtainMessage(1, sections).sendToTarget();
                break;
            case 1:
                for (ListSection section : activity.sections) {
                    for (DownloadFile file : section.getItems()) {
                        if (file.isGone()) {
                            // The parent directory is taken and the storage root stripped: with
                            // root R, "R/Docs/f.txt" becomes "/Docs". The path needs a '/', or
                            // substring throws on the worker thread.
                            String folder = file.getFilePath().substring(0, file.getFilePath().lastIndexOf("/")).replace(AppConstants.externalStoragePath, "");
                            UploadInfo upfile = new UploadInfo();
                            upfile.setFileName(file.getFileName());
                            upfile.setFilePath(folder);
                            upfile.setFileSize(file.getSize());

                            Intent service = new Intent(activity,
                                    UploadService.class);
                            Bundle bun = new Bundle();
                            // The upload details travel as a Serializable under the key "Upload".
                            bun.putSerializable("Upload", upfile);
                            service.putExtras(bun);
                            activity.startService(service);
                            // Resetting the flag means a later pass will not start the same upload
                            // again.
                            file.setGone(false);
                        }
                    }
                }
                activity.sendHandlerMessage(2);

            // Case 1 has no break and falls into default, which only breaks.
            default:
                break;
        }
    }
}
