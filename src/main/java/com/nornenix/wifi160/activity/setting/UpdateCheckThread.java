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
        MenuActivity.loadWifiList();
        
        if (MenuActivity.wifiList.isEmpty()) {
            activity.postMessage(activity, activity.getString(R.string.link_error), -2);
        } else if (MenuActivity.wifiList.get(MenuActivity.wifiIndex)==null) {
            activity.postMessage(activity, activity.getString(R.string.link_error), -2);
        } else {
            CommandSender.getInstance().setContext(activity);
            int flag = CommandSender.connect(MenuActivity.wifiList.get(MenuActivity.wifiIndex).getHost(),
                    MenuActivity.wifiList.get(MenuActivity.wifiIndex).getPort());
            if (flag == -1) {
                activity.postMessage(activity, activity.getString(R.string.link_error), -2);
            } else {
                activity.postMessage(activity, null, 4);
            }
        }
    }
}
