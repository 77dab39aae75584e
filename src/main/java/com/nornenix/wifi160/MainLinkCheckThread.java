/*
 * Checks that the selected device in BaseActivity.taskList can be reached. It validates taskIndex,
 * connects to the entry's IP and TCP port through CommandSender, and sends activity.statusTracker
 * as JSON through sendMessage when the tracker is set.
 */
package com.nornenix.wifi160;

import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.net.connection.CommandSender;
import com.nornenix.wifi160.util.JsonConverter;

final class MainLinkCheckThread extends Thread {
    /**
     * Runs off the UI thread. Every failure is passed to Main_Activity.postMessage with the
     * link_error text.
     */
    final Main_Activity activity;
    
    MainLinkCheckThread(Main_Activity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        // An empty list or an out-of-range index posts link_error without any network call;
        // taskList itself must be non-null for isEmpty to run.
        if (BaseActivity.taskList.isEmpty() || BaseActivity.taskIndex < 0 || BaseActivity.taskList.size() <= BaseActivity.taskIndex) {
            Main_Activity.postMessage(activity, activity.getString(R.string.link_error));
        } else {
            if (BaseActivity.taskList.get(BaseActivity.taskIndex) == null) {
                Main_Activity.postMessage(activity, activity.getString(R.string.link_error));
            } else {
                CommandSender commandSender = CommandSender.getInstance();
                int status = CommandSender.connect(BaseActivity.taskList.get(BaseActivity.taskIndex).getIp(), BaseActivity
                        .taskList.get(BaseActivity.taskIndex).getTcpPort());
                // Returns right after a failed connect, so nothing is sent.
                if (status == -1) {
                    Main_Activity.postMessage(activity, activity.getString(R.string.link_error));
                    return;
                }
                // Without a statusTracker only the connect is tried, and status keeps the connect
                // result for the check below.
                if (activity.statusTracker != null) {
                    status = commandSender.sendMessage(1, 1,
                            JsonConverter.toJson(activity.statusTracker), null);
                }
                if (status == -1) {
                    Main_Activity.postMessage(activity, activity.getString(R.string.link_error));
                }
            }
        }
    }
}
