/*
 * Background task that connects to the selected PC entry and asks for the listing of the disk
 * activity's current folder. A link error is reported through the activity when no entry is
 * selected, when the connection fails, or when the folder request fails.
 */
package com.nornenix.wifi160.activity.pccontrol;

import android.content.Context;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.net.connection.CommandSender;

final class LinkCheckThread2 extends Thread {
    final PPTPcDiskManagerActivity activity;

    LinkCheckThread2(PPTPcDiskManagerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The static task list and index are read only after validateTasks has run.
        PPTPcDiskManagerActivity.validateTasks();
        if ((!PPTPcDiskManagerActivity.taskList.isEmpty()) && (PPTPcDiskManagerActivity.taskList.get(PPTPcDiskManagerActivity.taskIndex) != null)) {
            CommandSender sender = CommandSender.getInstance();
            sender.setContext((Context) this.activity);
            int stat = CommandSender.connect(PPTPcDiskManagerActivity.taskList.get(PPTPcDiskManagerActivity.taskIndex).getIp(), PPTPcDiskManagerActivity.taskList.get(PPTPcDiskManagerActivity.taskIndex).getTcpPort());
            // A failed connect reports the error but does not return, so findFolder is still
            // attempted afterwards.
            if (stat == -1) {
                PPTPcDiskManagerActivity.showError(this.activity, this.activity.getString(R.string.link_error));
            }
            PPTPcDiskManagerActivity.taskList.get(PPTPcDiskManagerActivity.taskIndex).getIp();
            if (sender.findFolder(this.activity.currentPath, this.activity) == -1) {
                PPTPcDiskManagerActivity.showError(this.activity, this.activity.getString(R.string.link_error));
            }
        } else {
            PPTPcDiskManagerActivity.showError(this.activity, this.activity.getString(R.string.link_error));
        }
    }
}
