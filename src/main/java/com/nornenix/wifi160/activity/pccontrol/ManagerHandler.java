/*
 * Handles messages for the PC-control manager screen. For what -1 it shows obj as a long Toast.
 * For -10 it shows the Toast, calls clearTasks and opens LoginActivity. Any other code is ignored.
 */
package com.nornenix.wifi160.activity.pccontrol;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nornenix.wifi160.LoginActivity;

/**
 * PC遥控消息处理
 *
 */
final class ManagerHandler extends Handler {
    final PcControlManagerActivity activity;

    ManagerHandler(PcControlManagerActivity activity) {
        super();
        this.activity = activity;
    }

    public final void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;

            case -1:
                // obj is cast to String, so senders must put the message text there.
                Toast.makeText(activity.getActivity(), (String) message.obj, Toast.LENGTH_LONG).show();
                break;

            case -10:
                Toast.makeText(activity.getActivity(), (String) message.obj, Toast.LENGTH_LONG).show();
                PcControlManagerActivity.clearTasks();
                activity.startActivity(new Intent(activity.getActivity(), LoginActivity.class));
                break;
        }
    }
}
