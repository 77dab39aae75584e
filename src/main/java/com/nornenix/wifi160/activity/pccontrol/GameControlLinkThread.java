/*
 * Connects to the selected device in the background and sends the game-control status. It checks
 * that BaseActivity.taskIndex points at a non-null taskList entry, connects through CommandSender
 * to that entry's IP and TCP port, then sends activity.statusMessage as JSON with two argument
 * values of 5. Failures post a link error to the activity.
 */
package com.nornenix.wifi160.activity.pccontrol;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.net.connection.CommandSender;
import com.nornenix.wifi160.util.JsonConverter;

final class GameControlLinkThread extends Thread {
    final GameControlActivity activity;

    GameControlLinkThread(GameControlActivity gamecontrolactivity) {
        activity = gamecontrolactivity;
    }

    @Override
    public final void run() {
        if (BaseActivity.taskList.isEmpty() || BaseActivity.taskIndex < 0 || BaseActivity.taskList.size() <= BaseActivity.taskIndex) {
            GameControlActivity.postErrorMessage(activity, activity.getString(R.string.link_error));
            return;
        }
        if (BaseActivity.taskList.get(BaseActivity.taskIndex) == null) {
            GameControlActivity.postErrorMessage(activity, activity.getString(R.string.link_error));
            return;
        }
        CommandSender sender = CommandSender.getInstance();
        int ret = CommandSender.connect(BaseActivity.taskList.get(BaseActivity.taskIndex).getIp(), BaseActivity.taskList.get(BaseActivity.taskIndex).getTcpPort());
        // A failed connect posts an error but does not end the run, so the send below is still
        // attempted.
        if (ret == -1) {
            GameControlActivity.postErrorMessage(activity, activity.getString(R.string.link_error));
        }
        if (activity.statusMessage != null) {
            ret = sender.sendMessage(5, 5, JsonConverter.toJson(activity.statusMessage), activity);
        }
        // ret holds the send result when statusMessage is set; otherwise it still holds the
        // connect result.
        if (ret == -1) {
            GameControlActivity.postErrorMessage(activity, activity.getString(R.string.link_error));
        }
    }
}
