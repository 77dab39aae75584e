/*
 * Android service that queues file transfers and launches them one at a time. A start intent
 * carries a serialized TaskState under "fileTransfer". enqueueTransfer adds it unless a queued
 * entry has the same local path, then startNextTransfer submits TransferTickThread to the shared
 * thread pool if the running flag allows. TransferCompleteReceiver handles uploadFileAction
 * broadcasts: it moves the finished entry into finishedTransfers, sets running back to true and
 * calls startNextTransfer again. The running flag is therefore a gate shared between the pool
 * thread launch and the receiver. The queue and the finished map are static, so every instance
 * sees the same ones.
 */
package com.nornenix.wifi160.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;

import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.model.TaskState;
import com.nornenix.wifi160.net.connection.CommandSender;
import com.nornenix.wifi160.net.ftp.receive.FtpSessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 文件传输服务
 *
 */

public class FileTransferService extends Service {
    //需要传输的文件队列
    public static List<TaskState> transferQueue = new ArrayList<TaskState>();

    //文件传输完成广播
    public static String uploadFileAction = "com.nornenix.wifi160.uploadFileAction";

    //已完成传输的文件，以远程路径为键
    public static HashMap<String, TaskState> finishedTransfers = new HashMap<String, TaskState>();
    /**
     * Incremented by TransferTickThread on each launch and handed to the new FileTransferTask; it
     * wraps to 0 after 99990.
     */
    int counter = 0;
    /**
     * While true, a new transfer may be launched; startNextTransfer clears it, and the receiver
     * sets it again when a transfer finishes or on "deleteAll".
     */
    boolean running = true;
    /**
     * One thread object is reused and handed to the pool as a Runnable for every launch, never
     * started itself.
     */
    private Thread transferThread = new TransferTickThread(this);
    private FtpSessionManager transferManager = null;
    private BroadcastReceiver transferReceiver = new TransferCompleteReceiver(this);

    /**
     * Duplicates are found by local path only, and a source whose local path is already queued is
     * dropped without triggering a launch.
     */
    private void enqueueTransfer(TaskState source) {
        boolean existingSource = false;
        for (TaskState e : transferQueue) {
            if (source.getLocalPath().equals(e.getLocalPath())) {
                existingSource = true;
                break;
            }
        }
        if (!existingSource) {
            transferQueue.add(source);
            this.startNextTransfer();
        }
    }

    final void startNextTransfer() {
        // Locking the service makes the check and the clearing of running one step, so two callers
        // cannot both submit the tick thread.
        synchronized (this) {
            if (running && transferQueue != null && transferQueue.size() != 0) {
                running = false;
                AppContext.threadPool.execute(transferThread);
            }
        }
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        CommandSender.getInstance().setContext(this);
        transferManager = new FtpSessionManager(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(uploadFileAction);
        // The receiver lives from here until onDestroy unregisters it.
        registerReceiver(transferReceiver, filter);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(transferReceiver);
        // Clearing running keeps startNextTransfer from launching anything after destruction.
        this.running = false;
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                TaskState taskstate = (TaskState) extras.getSerializable("fileTransfer");
                if (taskstate != null) {
                    System.out.println("需要传输的文件：" + taskstate.getLocalPath() + "," + taskstate.getRemotePath());
                    enqueueTransfer(taskstate);
                }
            }
        }
    }

}
