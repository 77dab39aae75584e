/*
 * Listens for control-response broadcasts. When one is addressed to "5" with message type at most
 * 1, it reads a counter from the parsed content and records the selected device's IP as gameKey.
 * It sets running only when the key is non-null and the counter is non-zero, then hands
 * activity.sendThread to the shared thread pool. Failures while reading the values are swallowed.
 */
package com.nornenix.wifi160.activity.pccontrol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.model.KeyValue;
import com.nornenix.wifi160.net.vo.MessagePost;
import com.nornenix.wifi160.util.JsonConverter;

final class GameControlReceiver extends BroadcastReceiver {
    final GameControlActivity activity;

    GameControlReceiver(GameControlActivity gamecontrolactivity) {
        activity = gamecontrolactivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(AppConstants.controlResKey)) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                MessagePost messagepost = (MessagePost) bundle.getSerializable("messagePost");
                if (messagepost != null && String.valueOf(5).equals(messagepost.getTo())) {
                    KeyValue map = JsonConverter.parseInfo(messagepost.getMsgContent());
                    if (map != null && messagepost.getMsgType() <= 1) {
                        try {
                            activity.gameKey = BaseActivity.taskList.get(BaseActivity.taskIndex).getIp();
                            // Example: a value of "0" sets counter to 0 and running to false, but
                            // the send thread is still started. A non-numeric value throws and
                            // returns before anything is scheduled, though gameKey has already
                            // been set.
                            activity.counter = Integer.parseInt(map.getValue());
                            if (activity.gameKey == null || activity.counter == 0)
                                activity.running = false;
                            else
                                activity.running = true;
                            AppContext.threadPool.execute(activity.sendThread);
                            return;
                        } catch (Exception exception) {
                            return;
                        }
                    }
                }
            }
        }
    }
}
