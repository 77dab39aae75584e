/*
 * Fetches directory data from the selected device for the file-manager screen. It validates the
 * task list and posts a link error if the list is empty or the current entry is null. It then sets
 * the activity as CommandSender's context, connects to the entry's IP and TCP port, and issues a
 * request chosen by taskMode. Each failed call posts a link error.
 */
package com.nornenix.wifi160.activity.pccontrol;

import android.content.Context;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.net.connection.CommandSender;

final class PptFileThread extends Thread {
    final PPTFileManagerActivity activity;

    PptFileThread(PPTFileManagerActivity pptfilemanageractivity) {
        activity = pptfilemanageractivity;
    }

    @Override
    public final void run() {
        PPTFileManagerActivity.validateTasks();
        if (PPTFileManagerActivity.taskList.isEmpty() || PPTFileManagerActivity.taskList.get(PPTFileManagerActivity.taskIndex) == null) {
            PPTFileManagerActivity.postErrorMessage(activity, activity.getString(R.string.link_error));
            return;
        }
        CommandSender commandsender = CommandSender.getInstance();
        commandsender.setContext((Context) activity);
        int result = CommandSender.connect(PPTFileManagerActivity.taskList.get(PPTFileManagerActivity.taskIndex).getIp(), PPTFileManagerActivity.taskList.get(PPTFileManagerActivity.taskIndex).getTcpPort());
        // As in the other link threads, a failed connect is reported but the request below still
        // runs.
        if (result == -1)
            PPTFileManagerActivity.postErrorMessage(activity, activity.getString(R.string.link_error));
        // Only modes 1, 5 and 6 issue a request; any other mode does nothing here.
        switch (activity.taskMode) {
            case 1: // '\001'
                PPTFileManagerActivity.taskList.get(PPTFileManagerActivity.taskIndex).getIp();
                // Mode 1 asks for the folder listing at currentPath; the click listener picks this
                // mode when the disk screen's mode is 0.
                result = commandsender.findFolder(activity.currentPath, activity);
                if (result == -1)
                    PPTFileManagerActivity.postErrorMessage(activity, activity.getString(R.string.link_error));
                break;

            case 5: // '\005'
                // the listing while a folder is being picked for a category (disk screen mode not 0)
                result = commandsender.findFile(activity.currentPath, activity);
                if (result == -1)
                    PPTFileManagerActivity.postErrorMessage(activity, activity.getString(R.string.link_error));
                break;

            case 6: // '\006'
                activity.selectedPath.replace("\\/", "\\");
                // Mode 6 requests directory information for selectedPath rather than currentPath.
                result = commandsender.getDirInfo(activity.selectedPath, activity);
                if (result == -1)
                    PPTFileManagerActivity.postErrorMessage(activity, activity.getString(R.string.link_error));
                break;

            default:
                return;
        }
    }
}
