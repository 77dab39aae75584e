/*
 * Runs one PC command off the UI thread: it checks that a connection entry is selected, connects
 * to that entry's address and port, then dispatches on the activity's cmdid. Every failure is
 * reported through showMessage with the link-error string. The activity must set cmdid, and for
 * command 6 also request, before the thread runs.
 */
package com.nornenix.wifi160.activity.pccontrol;

import android.util.Log;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.activity.callback.ResponseListener2;
import com.nornenix.wifi160.net.connection.CommandSender;
import com.nornenix.wifi160.util.JsonConverter;

final class PcControlTaskThread extends Thread {
    PcControlTaskThread(PcControlActivity activity) {
        super();
        this.activity = activity;
    }
    final PcControlActivity activity;
    public final void run() {

        // taskIndex is checked against the static list's bounds before any get, so an out-of-range
        // index reports an error rather than throwing.
        if ((BaseActivity.taskList.isEmpty()) || (BaseActivity.taskIndex < 0) || (BaseActivity.taskList.size() <= BaseActivity.taskIndex)) {  /* no connection */
            activity.showMessage(activity.getString(R.string.link_error));

        } else {
            if (BaseActivity.taskList.get(BaseActivity.taskIndex) == null) {     /* no connection */
                activity.showMessage(activity.getString(R.string.link_error));
            } else {  /* connection entry present */
                CommandSender sender = CommandSender.getInstance();
                int stat = CommandSender.connect(BaseActivity.taskList.get(BaseActivity.taskIndex).getIp(), BaseActivity.taskList.get(BaseActivity.taskIndex).getTcpPort());
                // A failed connect is reported, but the command below still runs.
                if (stat == -1) {    /* unable to connect */
                    /* tell error message */
                    activity.showMessage(activity.getString(R.string.link_error));
                }

                // Codes 1 to 5 call lockScreen, shutdown, capture, standby and reboot; code 6
                // sends the request as JSON through sendMessage with both leading arguments set to
                // 1.
                switch (this.activity.cmdid) {
                    case 1:
                        BaseActivity.taskList.get(BaseActivity.taskIndex).getIp();
                        stat = sender.lockScreen(activity);
                        break;
                    case 2:
                        BaseActivity.taskList.get(BaseActivity.taskIndex).getIp();
                        stat = sender.shutdown(activity);
                        break;
                    case 3:
                        BaseActivity.taskList.get(BaseActivity.taskIndex).getIp();
                        stat = sender.capture(activity);
                        break;
                    case 4:
                        BaseActivity.taskList.get(BaseActivity.taskIndex).getIp();
                        // standby takes a ResponseListener2, so the activity must implement it or
                        // this cast throws.
                        stat = sender.standby((ResponseListener2) activity);
                        break;
                    case 5:
                        BaseActivity.taskList.get(BaseActivity.taskIndex).getIp();
                        stat = sender.reboot(activity);
                        break;
                    case 6:
                        if (this.activity.request != null) {
                            stat = sender.sendMessage(1, 1, JsonConverter.toJson(this.activity.request), this.activity);
                            Log.d("nimei", "PcControlActivity:stat=" + stat);
                        }
                        break;
                }

                // stat holds the command's result, or still holds the connect result when cmdid
                // matched no case or request was null.
                if (stat == -1) {    /* command failed */
                    activity.showMessage(activity.getString(R.string.link_error));
                }
            }
        }
    }
}
