/*
 * Handles only code -1 on the home screen: it shows msg.obj as a long toast, clears the shared
 * task list through Main_Activity.clearTasks and closes the activity; other codes are ignored.
 */
package com.nornenix.wifi160;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class MainHandler2 extends Handler {
    final Main_Activity activity;
    
    MainHandler2(Main_Activity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case -1:
                Toast.makeText(activity, (String) message.obj, Toast.LENGTH_LONG).show();
                Main_Activity.clearTasks();
                activity.finish();
                break;
        }
    }
}
