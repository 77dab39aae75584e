/*
 * Built as a field of PcControlPPTActivity, so it runs on the thread that created the activity. It
 * turns messages into actions on the PPT screen. For what 6 it opens ViewPagerActivity on one
 * image path. For -1 it shows obj as a Toast. For -10 it shows the Toast, clears tasks and starts
 * LoginActivity. PptSendThread posts only -10.
 */
package com.nornenix.wifi160.activity.pccontrol;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nornenix.wifi160.LoginActivity;
import com.nornenix.wifi160.activity.photoview.ViewPagerActivity;

import java.util.ArrayList;

/**
 * PPT消息处理
 */
final class PptHandler extends Handler {
    final PcControlPPTActivity activity;

    PptHandler(PcControlPPTActivity activity) {
        super();
        this.activity = activity;
    }

    public final void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;

            case 6:
                ArrayList<String> list = new ArrayList<String>();
                // obj must be a String path; it is opened at page 0 of a one-element pc_photo_path
                // list.
                list.add((String) message.obj);
                Intent intent = new Intent(activity, ViewPagerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("pc_photo_path", list);
                bundle.putInt("CurrentPageIndex", 0);
                intent.putExtra("idPCcapture", true);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                break;

            case -1:
                Toast.makeText(activity, (String) message.obj, Toast.LENGTH_LONG).show();
                break;

            case -10:
                Toast.makeText(activity, (String) message.obj, Toast.LENGTH_LONG).show();
                // After the Toast, clearTasks is called and LoginActivity is started from this
                // activity.
                PcControlPPTActivity.clearTasks();
                activity.startActivity(new Intent(activity, LoginActivity.class));
                break;
        }
    }
}
