/*
 * Runs off the UI thread and does one of two jobs chosen by the activity's taskType. Type 0 groups
 * document files into sections, appends each item count to its title and posts the list as message
 * 1. Type 1 queues an upload service request for every item whose isGone is true, clears each mark
 * and then posts message 2. Any other type does nothing.
 */
package com.nornenix.wifi160.activity.upanddown;

import android.content.Intent;
import android.os.Bundle;

import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.util.FileGrouper;
import com.nornenix.wifi160.filebrowser.FileCategory;
import com.nornenix.wifi160.model.DownloadFile;
import com.nornenix.wifi160.model.UploadInfo;
import com.nornenix.wifi160.service.UploadService;
import com.nornenix.wifi160.activity.listview.sectionplus.ListSection;

import java.util.List;

/**
 * 文档上传的线程
 */
final class DocumentTransferThread extends Thread {
    /**
     * The activity's taskType decides on each run whether this loads the list or uploads the
     * files.
     */
    private final DownloadDocumentFileExpListviewActivity activity;

    DocumentTransferThread(final DownloadDocumentFileExpListviewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (activity.taskType) {
            case 0:
                // The new list goes to the UI thread, where the handler swaps it in for the old one.
                FileGrouper grouper = null;
                grouper = new FileGrouper(activity);
                List<ListSection> sections = grouper.groupByCategory(FileCategory.DOWN_DOCUMENT);
                for (ListSection section : sections) {
                    // A section titled "Docs" with 3 items becomes "Docs (3)".
                    section.setTitle(section.getTitle() + " ("+section.getItems().size()+")");
                }
                activity.handler.obtainMessage(1, sections).sendToTarget();
                break;
            case 1:
                for (ListSection section : activity.sections) {
                    for (DownloadFile object : section.getItems()) {
                        if (object.isGone()) {
                            // The directory is everything before the last slash, so
                            // "/sd/doc/a.txt" gives "/sd/doc"; a path with no slash makes
                            // lastIndexOf return -1 and substring throw.
                            String filePath = object.getFilePath().substring(0,
                                    object.getFilePath().lastIndexOf("/"));
                            // Removing the storage root makes the path relative: with root "/sd",
                            // the directory "/sd/doc" becomes "/doc".
                            String pathString = filePath.replace(
                                    AppConstants.externalStoragePath, "");
                            UploadInfo uploadInfo = new UploadInfo();
                            uploadInfo.setFileName(object.getFileName());
                            uploadInfo.setFilePath(pathString);
                            uploadInfo.setFileSize(object.getSize());
                            // Each file gets its own service start, with its UploadInfo under the
                            // "Upload" key.
                            Intent intent = new Intent(activity,
                                    UploadService.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("Upload",
                                    uploadInfo);
                            intent.putExtras(bundle);
                            activity.startService(intent);
                            // Clearing the mark keeps a later type-1 run from queueing the same
                            // file again.
                            object.setGone(false);
                        }
                    }
                }
                DownloadDocumentFileExpListviewActivity.sendHandlerMessage(activity, 2);
                break;
            default:
                break;
        }

    }
}
