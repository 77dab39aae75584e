/*
 * Background work for the music list, chosen by activity.taskType. 0 rebuilds the grouped audio
 * list and posts it to the handler as message 1. 1 starts UploadService once for each listed file
 * whose gone flag is set, clears that flag, and then passes 2 to sendHandlerMessage. Other task
 * types do nothing.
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
final class MusicRefreshThread extends Thread {

    private final DownloadMusicFileExpListviewActivity activity;

    MusicRefreshThread(DownloadMusicFileExpListviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (activity.taskType) {
            case 0:

                // The new list goes to the UI thread, where the handler swaps it in for the old one.
                List<ListSection> sections = new FileGrouper(activity).groupByCategory(FileCategory.DOWN_AUDIO);

                // Each title gets its item count appended: a title T with 3 files becomes "T (3)".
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
                            // The folder is the parent path with the external storage root
                            // removed: with root R, "R/Music/a.mp3" gives "/Music". The path must
                            // contain '/', or substring throws on this thread.
                            String folder = file.getFilePath().substring(0, file.getFilePath().lastIndexOf("/")).replace(AppConstants.externalStoragePath, "");
                            UploadInfo upfile = new UploadInfo();
                            upfile.setFileName(file.getFileName());
                            upfile.setFilePath(folder);
                            upfile.setFileSize(file.getSize());

                            Intent service = new Intent(activity,
                                    UploadService.class);
                            Bundle bun = new Bundle();
                            // Each service start carries a single UploadInfo under the key
                            // "Upload".
                            bun.putSerializable("Upload", upfile);
                            service.putExtras(bun);
                            activity.startService(service);
                            // Clearing the flag keeps a later pass from starting the same upload
                            // again.
                            file.setGone(false);
                        }
                    }
                }
                activity.sendHandlerMessage(2);

            // case 1 has no break and runs into default, which only breaks.
            default:
                break;
        }
    }
}
