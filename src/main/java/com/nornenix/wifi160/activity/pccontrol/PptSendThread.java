/*
 * Sends the PPT screen's pcMessage to the PC chosen by BaseActivity.taskIndex. It checks the index
 * and entry and connects through CommandSender. When commandState is 6 and pcMessage is set, it
 * sends the JSON as type 4. Every failure posts a -10 message with link_error to messageHandler,
 * so PptHandler shows the error on the UI thread, clears tasks and opens LoginActivity.
 */
package com.nornenix.wifi160.activity.pccontrol;

import android.os.Message;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.net.connection.CommandSender;
import com.nornenix.wifi160.util.JsonConverter;

/**
 *
 * PCPPT按钮指令发送类
 */
final class PptSendThread extends Thread {
    final PcControlPPTActivity activity;

    PptSendThread(PcControlPPTActivity activity) {
        super();
        this.activity = activity;
    }

    public final void run() {
        // Fails on an empty list, a negative index, or an index at or past size (for example
        // taskIndex 2 with size 2), so get() below stays in range.
        if (BaseActivity.taskList.isEmpty() || BaseActivity.taskIndex < 0 || BaseActivity.taskList.size() <= BaseActivity.taskIndex) {
            Message message = new Message();
            message.what = -10;
            message.obj = activity.getString(R.string.link_error);
            activity.messageHandler.sendMessage(message);
            return;
        }
        if (BaseActivity.taskList.get(BaseActivity.taskIndex) == null) {
            Message message = new Message();
            message.what = -10;
            message.obj = activity.getString(R.string.link_error);
            activity.messageHandler.sendMessage(message);
            return;
        }
        CommandSender sender = CommandSender.getInstance();

        int i = CommandSender.connect(BaseActivity.taskList.get(BaseActivity.taskIndex).getIp(), BaseActivity.taskList.get(BaseActivity.taskIndex).getTcpPort());
        // A failed connect posts -10 and returns without trying the send.
        if (i == -1) {
            Message message = new Message();
            message.what = -10;
            message.obj = activity.getString(R.string.link_error);
            activity.messageHandler.sendMessage(message);
            return;
        }

        // Only state 6 sends, and each onClick branch that queues this thread sets it first. Any
        // other state leaves i at the connect result, so no error is posted.
        switch (activity.commandState) {
            case 6:
                if (activity.pcMessage != null) {
                    i = sender.sendMessage(4, 4, JsonConverter.toJson(activity.pcMessage), activity);
                }
                break;
        }
        if (i == -1) {
            Message message = new Message();
            message.what = -10;
            message.obj = activity.getString(R.string.link_error);
            activity.messageHandler.sendMessage(message);
        }
    }
}
