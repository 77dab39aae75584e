/*
 * Sends the music screen's current request to the PC selected in BaseActivity.taskList. After
 * checking the index and entry and connecting through CommandSender, it picks the message type
 * from activity.state. State 6 sends the JSON request as type 3, state 7 sends it as type 1, and
 * any other state sends nothing. Every failure goes to handleException with link_error.
 */
package com.nornenix.wifi160.activity.pccontrol;

import android.util.Log;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.net.connection.CommandSender;
import com.nornenix.wifi160.util.JsonConverter;

/**
 * PC音乐遥控指令发送控制
 *
 */
final class MusicSendThread extends Thread {
    final PcControlMusicActivity activity;

    MusicSendThread(PcControlMusicActivity activity) {
        super();
        this.activity = activity;
    }

    public final void run() {
        // Same link checks as the other send threads.
        if (BaseActivity.taskList.isEmpty() || BaseActivity.taskIndex < 0 || BaseActivity.taskList.size() <= BaseActivity.taskIndex) {
            activity.handleException(activity.getString(R.string.link_error));
            return;
        }
        if (BaseActivity.taskList.get(BaseActivity.taskIndex) == null) {
            activity.handleException(activity.getString(R.string.link_error));//连接PC失败
            return;
        }
        CommandSender sender = CommandSender.getInstance();
        int i = CommandSender.connect(BaseActivity.taskList.get(BaseActivity.taskIndex).getIp(), BaseActivity.taskList.get(BaseActivity.taskIndex).getTcpPort());
        // The error is reported and the send below is not tried.
        if (i == -1) {
            activity.handleException(activity.getString(R.string.link_error));
            return;
        }
        // For a state other than 6 or 7, i keeps the connect result, which is not -1 here, so no
        // error follows.
        switch (activity.state) {
            case 6:
                // A null request is skipped the same way and leaves i at the connect result.
                if (activity.request != null) {
                    i = sender.sendMessage(3, 3, JsonConverter.toJson(activity.request), activity);
                    Log.d("nimei", (new StringBuilder("PcControlActivity:stat=")).append(i).toString());
                }
                break;

            case 7:
                if (activity.request != null) {
                    i = sender.sendMessage(1, 1, JsonConverter.toJson(activity.request), activity);
                    Log.d("nimei", (new StringBuilder("PcControlActivity:stat=")).append(i).toString());
                }
                break;
        }
        // Only a send that returns -1 reaches this report, because connect failures have already
        // returned.
        if (i == -1)
            activity.handleException(activity.getString(R.string.link_error));//连接PC失败
    }
}
