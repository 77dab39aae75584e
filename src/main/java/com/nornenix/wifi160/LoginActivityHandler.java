/*
 * Turns message codes sent to the connection screen into UI work on CopyOfLoginActivity, on the
 * thread of this handler's Looper. Negative codes dismiss the dialog or show the error text
 * carried in msg.obj. Codes 0 and 1 build or refresh the device list adapter over the shared
 * static BaseActivity.taskList. Codes 2 to 4 set activity.connectState and hand
 * activity.connectThread to AppContext.threadPool. Codes 5 to 7 refresh the title, open the photo
 * viewer or show a prompt. Each message ends with dismissLoading unless its case returns early.
 */
package com.nornenix.wifi160;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.activity.photoview.ViewPagerActivity;
import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.report.StatReporter;
import com.nornenix.wifi160.adapter.DeviceListAdapter;

import java.util.ArrayList;

/**
 * 连接页面事件处理类
 * 
 */
final class LoginActivityHandler extends Handler {
    /**
     * Screen whose dialogHelper, adapter, listView, connectState and connectThread fields the
     * cases read and write.
     */
    final CopyOfLoginActivity activity;
    
    LoginActivityHandler(CopyOfLoginActivity activity) {
        this.activity = activity;
    }
    
    @Override
        public void handleMessage(Message msg) {
            // Codes -3 to 7 have cases; any other value goes to default and only reaches the
            // dismissLoading call after the switch.
            switch (msg.what) {
            case -3:
                activity.dialogHelper.dismiss();
                break;
            // Code -2 calls onFailed before showing the toast; for -2 and -1, msg.obj must be a
            // String or the cast throws ClassCastException.
            case -2:
                activity.onFailed();
                Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_LONG)
                        .show();
                break;
            case -1:
                Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_LONG)
                        .show();
                break;
            case 0:
                System.out.println("=== a");
                try {
                    // Each code 0 wraps the same static taskList in a new adapter. An
                    // IllegalStateException returns before updateState and dismissLoading run.
                    activity.adapter = new DeviceListAdapter(activity, BaseActivity.taskList);
                    activity.listView.setAdapter(activity.adapter);
                } catch (IllegalStateException e) {
                    return ;
                }
                activity.updateState();
                break;
            case 1:
                // refreshList runs first, so an adapter that code 0 created is notified of the new
                // data; with no adapter, only updateState runs.
                activity.refreshList();
                if (activity.adapter != null) {
                    try {
                        activity.listView.requestLayout();
                        activity.adapter.notifyDataSetChanged();
                    } catch (IllegalStateException e) {
                        return ;
                    }
                }
                activity.updateState();
                break;
            case 2:
                // connectState is set to -2 before connectThread is queued, so the new value is in
                // place before the pooled task can start.
                activity.connectState = -2;
                AppContext.threadPool.execute(activity.connectThread);
                break;
            case 3:
                // Stops when there is no list or the index is not below its size.
                if (BaseActivity.taskList == null
                        || BaseActivity.taskList.size() <= BaseActivity.taskIndex)
                    return;
                // A null or empty password on the selected entry opens the password dialog instead
                // of connecting, and the break skips the connect below.
                if (BaseActivity.taskList.get(BaseActivity.taskIndex)
                        .getPassword() == null
                        || BaseActivity.taskList.get(BaseActivity.taskIndex)
                                .getPassword().equals("")) {
                    // Four strings passed in order to showPasswordDialog; the first two are both
                    // the pwd_tips text.
                    String[] remoteVerificationCode = { activity.getString(R.string.pwd_tips),
                            activity.getString(R.string.pwd_tips),
                            activity.getString(R.string.btn_ok),
                            activity.getString(R.string.btn_cancel), };
                    
                    activity.dialogHelper.showPasswordDialog(activity,activity,remoteVerificationCode);
                    StatReporter.getInstance().schedule(32, activity);
                    break;
                }
                // 上报统计
                StatReporter.getInstance().schedule(35,
                        activity);
                // With a password present, connectState becomes -3, the same value code 4 sets,
                // and connectThread is queued.
                activity.connectState = -3;
                AppContext.threadPool.execute(activity.connectThread);
                break;
            case 4:
                // Connects with state -3 without the password check that code 3 makes.
                activity.connectState = -3;
                AppContext.threadPool.execute(activity.connectThread);
                break;
            case 5:
                try {
                    System.out.println("=== c");
                    activity.listView.requestLayout();
                    // The adapter is only notified once code 0 has created it.
                    if (activity.adapter != null)
                        activity.adapter.notifyDataSetChanged();
                } catch (IllegalStateException e) {
                    return ;
                }
                activity.updateTitle();
                StatReporter.getInstance().schedule(33,
                        activity);
                // Name handling needs a list and a taskIndex other than -1; the index must also be
                // below the list size for get to succeed.
                if (BaseActivity.taskList != null
                        && BaseActivity.taskIndex != -1) {
                    // Cuts the name at its last "-". A name without "-" is kept whole.
                    String pcName = BaseActivity.taskList
                            .get(BaseActivity.taskIndex).getPcName().trim();
                    if (pcName.lastIndexOf("-") >= 0)
                        pcName = pcName.substring(0, pcName.lastIndexOf("-"));
                    String leftName = pcName;
                    // Example: "Office-PC-01" is cut to "Office-PC" (9 characters). It is not over
                    // 12, but it is over 7, so leftName becomes "Office-" plus "..." plus the
                    // my_computer string. A name over 12 characters becomes 15 characters with
                    // "...", so it always takes the over-7 branch.
                    if (pcName.length() > 12) {
                        pcName = pcName.subSequence(0, 12) + "...";
                    }
                    if (pcName.length() > 7) {
                        leftName = pcName.substring(0, 7) + "...";
                        leftName += activity
                                .getString(R.string.my_computer);
                    } else {
                        leftName = pcName;
                        leftName += activity
                                .getString(R.string.my_computer);
                    }
                }
                break;
            case 6:
                // msg.obj is a single path string; it is wrapped in a one-item list so
                // ViewPagerActivity opens at page 0 with only that photo.
                String path = (String)msg.obj;
                ArrayList<String> mPCPhotos = new ArrayList<String>();
                mPCPhotos.add(path);
                Intent intent = new Intent(activity, ViewPagerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("pc_photo_path", mPCPhotos);
                bundle.putInt("CurrentPageIndex", 0);
                // This flag goes on the intent directly, while the list and index go in the
                // bundle; putExtras merges both into the same extras.
                intent.putExtra("idPCcapture", true);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                break;
            case 7:
                // msg.obj is appended to the back_pic_msg text to form the dialog body; -3 and 0
                // are passed to showDialog as they stand.
                String msg1 = (String) msg.obj;
                String[] msgs = {
                        activity.getString(R.string.back_pic_msg) + msg1,
                        activity.getString(R.string.dialog_tips),
                        activity.getString(R.string.btn_back),
                        activity.getString(R.string.btn_cancel), };
                activity.dialogHelper
                        .showDialog(activity, activity, msgs, -3, 0);
                StatReporter.getInstance().schedule(35,
                        activity);
                break;
            default:
                break;
            }
            // Cases that return early skip this call: the IllegalStateException paths and the
            // code-3 list guard.
            CopyOfLoginActivity.dismissLoading();
            super.handleMessage(msg);
        }
    }
