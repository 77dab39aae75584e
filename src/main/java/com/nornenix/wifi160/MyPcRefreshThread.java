/*
 * Runs an upload step for MyPcActivity on a background thread. After the shared device-selection
 * check, it connects to the selected entry's IP and TCP port, then acts on activity.uploadStep.
 * Step 4 broadcasts a file path and backs up camera photos, and step 5 calls uploadPath. A failed
 * connect or a -1 from the step posts link_error.
 */
package com.nornenix.wifi160;

import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.net.connection.CommandSender;
import com.nornenix.wifi160.util.BroadcastUtils;

final class MyPcRefreshThread extends Thread {
    final MyPcActivity activity;
    
    MyPcRefreshThread(MyPcActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        // Same device-selection guard as the home link check. Failures go to
        // MyPcActivity.postTip.
        if (BaseActivity.taskList.isEmpty() || BaseActivity.taskIndex < 0 || BaseActivity.taskList.size() <= BaseActivity.taskIndex) {
            MyPcActivity.postTip(activity, activity.getString(R.string.link_error));
        } else {
            if (BaseActivity.taskList.get(BaseActivity.taskIndex) == null) {
                MyPcActivity.postTip(activity, activity.getString(R.string.link_error));
            } else {
                CommandSender commandSender = CommandSender.getInstance();
                int status = CommandSender.connect(BaseActivity.taskList.get(BaseActivity.taskIndex).getIp(), BaseActivity
                        .taskList.get(BaseActivity.taskIndex).getTcpPort());
                // Returns right after a failed connect, so no upload step runs.
                if (status == -1) {
                    MyPcActivity.postTip(activity, activity.getString(R.string.link_error));
                    return;
                }
                // Any uploadStep other than 4 or 5 runs nothing, and status keeps the connect
                // result.
                switch (activity.uploadStep) {
                    case 4:
                    {
                        new BroadcastUtils();
                        // broadcastFilePath is called statically with null as its second argument,
                        // before the photo backup.
                        BroadcastUtils.broadcastFilePath(activity, null);
                        status = CommandSender.backupCameraPhotos(activity);
                        break;
                    }
                    case 5:
                    {
                        status = commandSender.uploadPath(activity);
                        break;
                    }
                }
                if (status == -1) {
                    MyPcActivity.postTip(activity, activity.getString(R.string.link_error));
                }
            }
        }
    }
}
