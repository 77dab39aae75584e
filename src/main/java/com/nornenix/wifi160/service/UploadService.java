/*
 * Keeps a static queue of UploadInfo entries and starts upload work on the shared thread pool. A
 * start intent with "startUpload" equal to 1 submits PendingUploadThread. An UploadInfo under
 * "Upload" is queued unless an entry with the same path plus name is already there, and a
 * directory entry also submits CurrentUploadThread. UploadResultReceiver is registered in onCreate
 * for the upload-percent and photo-backup response actions, and unregistered in onDestroy.
 */
package com.nornenix.wifi160.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;

import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.model.UploadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传文件服务
 *
 */

public class UploadService extends Service {
    //上传队列
    public static List<UploadInfo> uploadQueue = new ArrayList<UploadInfo>();

    Thread uploadThread = new PendingUploadThread(this);
    /**
     * Holds the UploadInfo from the latest start intent that had extras, and may be null.
     */
    UploadInfo currentUpload = null;
    /*标记正在上传*/
    private boolean uploading = false;

    /**
     * This thread object is submitted to the pool each time a directory is queued, never started
     * directly.
     */
    private Thread queueThread = new CurrentUploadThread(this);

    private BroadcastReceiver uploadReceiver = new UploadResultReceiver(this);

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppConstants.uploadFilePercentKey);
        filter.addAction(AppConstants.backupPhonePhotoRspKey);
        this.registerReceiver(uploadReceiver, filter);
        uploading = true;
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(uploadReceiver);
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        if (intent != null) {
            // A null or empty static queue is replaced by a new list, so holders of the old
            // reference stop seeing additions.
            if (uploadQueue == null || uploadQueue.size() == 0) {
                uploadQueue = new ArrayList<UploadInfo>();
                uploading = true;
            } else {
                boolean isCurrentTask = false;
                for (UploadInfo info : uploadQueue) {
                    if (!info.isDirectory()) {
                        isCurrentTask = true;
                        break;
                    }
                }
                if (isCurrentTask) {
                    uploading = true;
                }
            }
            // The extra defaults to 0, so only an explicit 1 submits the upload thread, and this
            // happens even when the intent's entry later turns out to be a duplicate.
            if (intent.getIntExtra("startUpload", 0) == 1) {
                AppContext.threadPool.execute(uploadThread);
            }
            Bundle extras = intent.getExtras();
            if (extras != null) {
                currentUpload = (UploadInfo) extras.getSerializable("Upload");
                if (currentUpload != null) {
                    for (UploadInfo info : uploadQueue) {
                        // The key is the path concatenated with the name, so "/docs/" and "a.txt"
                        // give "/docs/a.txt". The check runs before the empty-path rewrite below,
                        // so the new entry is compared with its raw path.
                        if ((info.getFilePath() + info.getFileName()).
                                equals(currentUpload.getFilePath() + currentUpload.getFileName())) {
                            // A duplicate neither joins the queue nor triggers the directory
                            // thread.
                            return;
                        }
                    }
                    //上传备份路径为空或空字符串时改为/
                    if (currentUpload.getFilePath() == null || currentUpload.getFilePath().equals("")) {
                        currentUpload.setFilePath("/");
                    }
                    uploadQueue.add(currentUpload);
                    AppContext.getTaskCount();
                    // Only directory entries submit queueThread; file entries just wait in the
                    // queue.
                    if (currentUpload.isDirectory()) {
                        AppContext.threadPool.execute(queueThread);
                    }
                }
            }
        }
    }

}
