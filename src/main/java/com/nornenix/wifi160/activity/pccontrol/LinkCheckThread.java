/*
 * Connects to the PC that BaseActivity.taskIndex selects in taskList and, if the activity has a
 * request, sends it as JSON with type 1 and 1 through the shared CommandSender. Each failure point
 * ends in handleException with the link_error string: an invalid index, a null entry, a connect
 * result of -1 or a send result of -1.
 */
package com.nornenix.wifi160.activity.pccontrol;

import android.util.Log;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.net.connection.CommandSender;
import com.nornenix.wifi160.util.JsonConverter;

/**
 * PC遥控链路检查线程1
 *
 */
final class LinkCheckThread extends Thread {
    final PcControlManagerActivity activity;

    LinkCheckThread(PcControlManagerActivity activity) {
        super();
        this.activity = activity;
    }

    public final void run() {
        // A taskIndex equal to size fails this check, so get() below stays in range.
        if (BaseActivity.taskList.isEmpty() || BaseActivity.taskIndex < 0 || BaseActivity.taskList.size() <= BaseActivity.taskIndex) {
            activity.handleException(activity.getString(R.string.link_error));
            return;
        }
        // A slot that exists but holds null is also treated as a link failure.
        if (BaseActivity.taskList.get(BaseActivity.taskIndex) == null) {
            activity.handleException(activity.getString(R.string.link_error));
            return;
        }
        CommandSender sender = CommandSender.getInstance();
        int i = CommandSender.connect(BaseActivity.taskList.get(BaseActivity.taskIndex).getIp(), BaseActivity.taskList.get(BaseActivity.taskIndex).getTcpPort());
        // A failed connect is reported and ends the run; the send is not tried.
        if (i == -1) {
            activity.handleException(activity.getString(R.string.link_error));
            return;
        }
        // With a null request nothing is sent and i keeps the connect result, which is not -1
        // here, so the final check reports nothing.
        if (activity.request != null) {
            i = sender.sendMessage(1, 1, JsonConverter.toJson(activity.request), activity);
            Log.d("nimei", (new StringBuilder("PcControlManagerActivity:stat=")).append(i).toString());
        }

        if (i == -1)
            activity.handleException(activity.getString(R.string.link_error));
    }
}
