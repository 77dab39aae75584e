/*
 * Connects to the selected device in the background and sends the microphone screen's status. It
 * requires BaseActivity.taskIndex to point at a non-null taskList entry, connects through
 * CommandSender to that entry's IP and TCP port, and sends activity.statusMessage as JSON with two
 * argument values of 6. MicroPhoneReceiver matches that same number in replies. Failures post a
 * link error to the activity.
 */
package com.nornenix.wifi160.activity.pccontrol;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.net.connection.CommandSender;
import com.nornenix.wifi160.util.JsonConverter;

final class MicroPhoneLinkThread extends Thread {
    final MicroroPhoneManagerActivity activity;

    MicroPhoneLinkThread(MicroroPhoneManagerActivity microroPhoneManagerActivity) {
        activity = microroPhoneManagerActivity;
    }

    @Override
    public final void run() {
        if (BaseActivity.taskList.isEmpty() || BaseActivity.taskIndex < 0 || BaseActivity.taskList.size() <= BaseActivity.taskIndex) {
            MicroroPhoneManagerActivity.postErrorMessage(activity, activity.getString(R.string.link_error));
            return;
        }
        if (BaseActivity.taskList.get(BaseActivity.taskIndex) == null) {
            MicroroPhoneManagerActivity.postErrorMessage(activity, activity.getString(R.string.link_error));
            return;
        }
        CommandSender sender = CommandSender.getInstance();
        int ret = CommandSender.connect(BaseActivity.taskList.get(BaseActivity.taskIndex).getIp(), BaseActivity.taskList.get(BaseActivity.taskIndex).getTcpPort());
        // The run continues after a failed connect, so the send is still attempted.
        if (ret == -1) {
            MicroroPhoneManagerActivity.postErrorMessage(activity, activity.getString(R.string.link_error));
        }
        if (activity.statusMessage != null) {
            ret = sender.sendMessage(6, 6, JsonConverter.toJson(activity.statusMessage), activity);
        }
        // Without a statusMessage, ret keeps the connect result.
        if (ret == -1) {
            MicroroPhoneManagerActivity.postErrorMessage(activity, activity.getString(R.string.link_error));
        }
    }
}
