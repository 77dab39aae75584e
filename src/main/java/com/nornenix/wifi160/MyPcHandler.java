/*
 * Shows messages posted to the My PC screen. Code -1 shows msg.obj as a long toast. Code 7 builds
 * a four-string prompt from the back_pic_msg text plus msg.obj and schedules a StatReporter event.
 * Other codes are ignored.
 */
package com.nornenix.wifi160;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nornenix.wifi160.report.StatReporter;

final class MyPcHandler extends Handler  {
    final MyPcActivity activity;

    MyPcHandler(MyPcActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case -1:
                Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_LONG).show();
                break;
            case 7:
                // In order: back_pic_msg with msg.obj appended, then the dialog_tips, btn_back and
                // btn_cancel strings; msg.obj must be a String.
                String[] pictureDatas = {activity.getString(R.string.back_pic_msg) + (String) msg.obj,
                        activity.getString(R.string.dialog_tips), activity.getString(
                        R.string.btn_back), activity.getString(R.string.btn_cancel)};
                // The activity serves as both context and callback. The -3 and 0 arguments are
                // passed to showPromptDialog as they stand.
                activity.dialogHelper.showPromptDialog(activity, activity , pictureDatas, -3, 0);
                StatReporter.getInstance().schedule(12, activity);
                break;
            default:
                break;
        }
    }
}
