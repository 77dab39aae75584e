/*
 * Handles messages for the game-control screen on the thread that created the handler. Only what =
 * -10 is acted on: it shows the message text as a long toast, clears the task list and opens the
 * login screen. Any other code passes through with no effect.
 */
package com.nornenix.wifi160.activity.pccontrol;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nornenix.wifi160.LoginActivity;

final class GameControlHandler extends Handler {
    final GameControlActivity activity;

    GameControlHandler(GameControlActivity gamecontrolactivity) {
        activity = gamecontrolactivity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case -10:
                Toast.makeText(activity, (String) message.obj, Toast.LENGTH_LONG).show();
                GameControlActivity.clearTasks();
                activity.startActivity(new Intent(activity, LoginActivity.class));
                break;
        }
    }
}
