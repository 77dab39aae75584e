/*
 * Applies results posted to the PC Wi-Fi manager screen. Codes -2 and -1 show msg.obj and close
 * the screen, and -2 also clears the shared task list. Code 0 switches between the empty view and
 * the list after new data arrives and starts the periodic refresh. Code 5 reports success. Every
 * message, handled or not, ends by dismissing the loading indicator.
 */
package com.nornenix.wifi160;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

final class PCWifiManagerHandler extends Handler {
    final PCWifiManagerActivity activity;
    
    PCWifiManagerHandler(PCWifiManagerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case -2: {
                // The toast uses the application context and stays on screen after finish closes
                // the activity.
                Toast.makeText(activity.getApplicationContext(), (String) msg.obj, Toast.LENGTH_LONG).show();
                PCWifiManagerActivity.clearTasks();
                activity.finish();
                break;
            }
            case -1: {
                Toast.makeText(activity.getApplicationContext(), (String) msg.obj, Toast.LENGTH_LONG).show();
                activity.finish();
                break;
            }
            case 0 : {
                // A null or empty wifiInfos shows emptyLayout and hides the list; otherwise the
                // adapter is notified first and then the list is shown.
                if (activity.wifiInfos == null || activity.wifiInfos.size() == 0) {
                    activity.emptyLayout.setVisibility(View.VISIBLE);
                    activity.wifiListView.setVisibility(View.GONE);
                } else {
                    activity.wifiAdapter.notifyDataSetChanged();
                    activity.emptyLayout.setVisibility(View.GONE);
                    activity.wifiListView.setVisibility(View.VISIBLE);
                }
                // Starts the 2-second refresh on the first list update. Reusing a TimerTask that is
                // already scheduled makes java.util.Timer throw IllegalStateException.
                try {
                    activity.refreshTimer.schedule(activity.refreshTask, 2000, 2000);
                } catch (IllegalStateException e) {
                    // Task already scheduled, or the timer was cancelled when the screen closed.
                }
                break;
            }
            case 5: {
                System.out.println("###:操作成功");
                Toast.makeText(activity, activity.getString(R.string.successful_operation), Toast.LENGTH_SHORT).show();
                break;
            }
        }
        PCWifiManagerActivity.dismissLoading();
        super.handleMessage(msg);
    }
}
