/*
 * Keeps the presentation-control screen in step with three broadcasts. A control response
 * addressed to "4" whose parsed name is "2" sets the volume bar from its value. A mobileSendKey
 * broadcast sets the bar from its "value" extra. A pptFilePathKey broadcast shows the chosen path,
 * hides the tip animation and text, and sends a command named "1" with the path as value through
 * the activity's sendThread; an empty path shows an open-failed toast instead.
 */
package com.nornenix.wifi160.activity.pccontrol;

import android.view.View;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.model.KeyValue;
import com.nornenix.wifi160.net.vo.MessagePost;
import com.nornenix.wifi160.util.JsonConverter;

final class PptBroadcastReceiver extends BroadcastReceiver {
    final PcControlPPTActivity activity;

    PptBroadcastReceiver(PcControlPPTActivity pcControlPPTActivity) {
        activity = pcControlPPTActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Every incoming action is logged at debug level before it is dispatched.
        Log.d("nimei", (new StringBuilder("action=")).append(action).toString());
        if (action.equals(AppConstants.controlResKey)) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                MessagePost messagepost = (MessagePost) bundle.getSerializable("messagePost");
                if (messagepost != null && String.valueOf(4).equals(messagepost.getTo())) {
                    KeyValue map = JsonConverter.parseInfo(messagepost.getMsgContent());
                    // Only name "2" carries a volume level; responses with any other name are
                    // ignored.
                    if (map != null && "2".equals(map.getName()) && messagepost.getMsgType() <= 1) {
                        try {
                            if (activity.volumeBar != null) {
                                // A non-numeric value throws, and the exception is swallowed,
                                // leaving the bar where it was.
                                activity.volumeBar.setProgress(Integer.parseInt(map.getValue()));
                            }
                            return;
                        } catch (Exception exception) {
                        }
                    }
                }
            }
        } else if (action.equals(AppConstants.mobileSendKey)) {
            // Falls back to 0 when the extra is missing.
            int value = intent.getIntExtra("value", 0);
            if (activity.volumeBar != null) {
                activity.volumeBar.setProgress(value);
            }
        } else if (action.equals(AppConstants.pptFilePathKey)) {
            String filePath = intent.getStringExtra("filePath");
            if (!TextUtils.isEmpty(filePath)) {
                activity.pathText.setText(filePath);
                activity.tipAnimView.clearAnimation();
                activity.tipAnimView.setVisibility(View.GONE);
                activity.findViewById(R.id.ppt_tip_text).setVisibility(View.GONE);
            }
            // This test matches the isEmpty check above: null or "" shows the toast, and any other
            // path is sent.
            if (filePath == null || "".equals(filePath))
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.open_ppt_failed), Toast.LENGTH_SHORT).show();
            else {
                // pcMessage is filled first, then prepareSend is called, then sendThread is
                // queued. The fling and seek-bar listeners use the same order.
                activity.pcMessage.setName(String.valueOf(1));
                activity.pcMessage.setValue(filePath);
                PcControlPPTActivity.prepareSend(activity);
                AppContext.threadPool.execute(activity.sendThread);
            }
        }
    }
}
