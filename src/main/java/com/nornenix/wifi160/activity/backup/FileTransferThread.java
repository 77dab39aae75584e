/*
 * Background worker for the phone file screen. It validates tasks, connects to the selected task's
 * device, then acts on loadMode. Mode 1 lists currentPath into fileItems and posts message 1. Mode
 * 2 starts FileTransferService once for each flagged item and then posts message 2. A missing task
 * or a failed connect posts the link_error text with code -10, which ListUpdateHandler handles by
 * clearing tasks and opening the login screen.
 */
package com.nornenix.wifi160.activity.backup;

import android.content.Intent;
import android.os.Bundle;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.model.SyncItem;
import com.nornenix.wifi160.model.TaskState;
import com.nornenix.wifi160.net.connection.CommandSender;
import com.nornenix.wifi160.service.FileTransferService;
import com.nornenix.wifi160.filebrowser.FileScanner;

final class FileTransferThread extends Thread {
    
    final PhoneOtherManagerActivity activity;  
    
    
    FileTransferThread(PhoneOtherManagerActivity phoneOtherManagerActivity) {
        this.activity = phoneOtherManagerActivity;
    }
    
    @Override
    public final void run() {
        // validateTasks runs before the checks below read taskList and taskIndex.
        activity.validateTasks();
        // The || short-circuits, so get is never called on an empty list; taskIndex itself is not
        // range-checked here.
        if (PhoneOtherManagerActivity.taskList.isEmpty()
                || PhoneOtherManagerActivity.taskList.get(PhoneOtherManagerActivity.taskIndex) == null) {
            
            PhoneOtherManagerActivity.sendToHandler(activity, activity.getString(R.string.link_error), -10);
        } else {
            CommandSender sender = CommandSender.getInstance();
            int linkStat = sender.connect(PhoneOtherManagerActivity.taskList.get(PhoneOtherManagerActivity.taskIndex).getIp(),
                    PhoneOtherManagerActivity.taskList.get(PhoneOtherManagerActivity.taskIndex).getTcpPort());

            if (linkStat == -1) {
                PhoneOtherManagerActivity.sendToHandler(activity, activity.getString(R.string.link_error), -10);
            } else {
                // Any other mode only connects and posts nothing.
                switch (activity.loadMode) {
                    case 1:
                        // list the current folder
                        final FileScanner scanner = new FileScanner();
                        // Unlike FileItemClickListener2, this assigns a new list object to
                        // fileItems instead of filling the old one.
                        activity.fileItems = scanner.listFolder(PhoneOtherManagerActivity.currentPath);
                        PhoneOtherManagerActivity.sendToHandler(activity, null, 1);
                        break;
                    case 2:
                        // hand every selected item to the transfer service
                        for (SyncItem item : activity.fileItems) {
                            if (item.isCancelled()) {
                                System.out.println("\u9009\u62e9\u4e86\u51e0\u4e2a\u6587\u4ef6................");
                                // A directory's state is marked paused and gets no start time; a
                                // file's state is not paused and takes getSize() as its start
                                // time.
                                if (item.isDirectory()) {
                                    System.out.println("\u53d1\u9001\u6587\u4ef6\u5939\u670d\u52a11\u6b21");
                                    TaskState state = new TaskState();
                                    // Each intent carries a single item, so three flagged items
                                    // mean three startService calls.
                                    state.setTotalCount(1);
                                    state.setPaused(true);
                                    state.setLocalPath(item.getPath());
                                    // Both the remote path and the checksum are set to the bare
                                    // item name, not the full path.
                                    state.setRemotePath(item.getName());
                                    state.setChecksum(item.getName());
                                    
                                    final Intent intent = new Intent(activity, FileTransferService.class);
                                    final Bundle bundle = new Bundle();
                                    // The state is serialized into the extras under the key
                                    // "fileTransfer".
                                    bundle.putSerializable("fileTransfer", state);
                                    intent.putExtras(bundle);
                                    activity.startService(intent);
                                } else {
                                    System.out.println("\u53d1\u9001\u6587\u4ef6\u670d\u52a11\u6b21");
                                    TaskState state = new TaskState();
                                    state.setTotalCount(1);
                                    state.setPaused(false);
                                    state.setLocalPath(item.getPath());
                                    state.setRemotePath(item.getName());
                                    state.setChecksum(item.getName());
                                    state.setStartTime(item.getSize());                                
                                    final Intent intent = new Intent(activity, FileTransferService.class);
                                    final Bundle bundle = new Bundle();
                                    bundle.putSerializable("fileTransfer", state);
                                    intent.putExtras(bundle);
                                    activity.startService(intent); 
                                    
                                }
                            }
                        }                    
                        // Message 2 is posted even when no item was flagged.
                        PhoneOtherManagerActivity.sendToHandler(activity, null, 2);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
