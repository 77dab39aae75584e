/*
 * Background check that the currently selected task can be reached over TCP. After validateTasks
 * refreshes the static task list, three cases each post the link error with code -2: an empty
 * list, a null entry at taskIndex, or a connect result of -1. Otherwise code 4 is posted with no
 * text.
 */
package com.nornenix.wifi160.activity.setting;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.net.connection.CommandSender;

final class UpdateCheckThread extends Thread {
    final MenuActivity activity;
    UpdateCheckThread(MenuActivity menuactivity){
        activity = menuactivity;
    }

    @Override
    public final void run() {	
        MenuActivity.validateTasks();
        
        if (MenuActivity.taskList.isEmpty()) {
            activity.postMessage(activity, activity.getString(R.string.link_error), -2);
        } else if (MenuActivity.taskList.get(MenuActivity.taskIndex)==null) {
            activity.postMessage(activity, activity.getString(R.string.link_error), -2);
        } else {
            // The context is set on the shared sender before connect is called.
            CommandSender.getInstance().setContext(activity);
            int flag = CommandSender.connect(MenuActivity.taskList.get(MenuActivity.taskIndex).getIp(),
                    MenuActivity.taskList.get(MenuActivity.taskIndex).getTcpPort());
            if (flag == -1) {
                activity.postMessage(activity, activity.getString(R.string.link_error), -2);
            } else {
                activity.postMessage(activity, null, 4);
            }
        }
    }
}
