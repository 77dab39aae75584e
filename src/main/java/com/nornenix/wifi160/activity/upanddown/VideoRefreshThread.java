/*
 * Background work for the video list, selected by activity.taskType. 0 builds the grouped video
 * sections and posts them as message 1. 1 starts UploadService for each listed file whose gone
 * flag is set, clears the flag, and passes 2 to sendHandlerMessage. Other values do nothing.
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
final class VideoRefreshThread extends Thread {

    private final DownloadVideoFileExpListviewActivity activity;

    VideoRefreshThread(DownloadVideoFileExpListviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (activity.taskType) {
            case 0:

                // The new list goes to the UI thread, where the handler swaps it in for the old one.
                List<ListSection> sections = new FileGrouper(activity).groupByCategory(FileCategory.DOWN_VIDEO);

                // Titles get the section size appended: T with 2 videos becomes "T (2)".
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
                            // The parent path is kept and the storage root removed: with root R,
                            // "R/Movies/c.mp4" gives "/Movies". A path without '/' would make
                            // substring throw on this thread.
                            String folder = file.getFilePath().substring(0, file.getFilePath().lastIndexOf("/")).replace(AppConstants.externalStoragePath, "");
                            UploadInfo upfile = new UploadInfo();
                            upfile.setFileName(file.getFileName());
                            upfile.setFilePath(folder);
                            upfile.setFileSize(file.getSize());

                            Intent service = new Intent(activity,
                                    UploadService.class);
                            Bundle bun = new Bundle();
                            // Each start intent holds one UploadInfo under the key "Upload".
                            bun.putSerializable("Upload", upfile);
                            service.putExtras(bun);
                            activity.startService(service);
                            // The flag is cleared so a later pass will not send the file twice.
                            file.setGone(false);
                        }
                    }
                }
                activity.sendHandlerMessage(2);

            // Case 1 runs on into default, which only breaks.
            default:
                break;
        }
    }
}
