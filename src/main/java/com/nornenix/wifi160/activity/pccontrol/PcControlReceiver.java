/*
 * Keeps the music screen's volumeBar in step with two broadcasts. On controlResKey it reads the
 * MessagePost from the extras. When that post is addressed to "1", has message type 1 or less and
 * carries a KeyValue named "2", the bar is set to the KeyValue's value. On mobileSendKey the bar
 * is set to the int extra "value", or 0 if it is absent.
 */
package com.nornenix.wifi160.activity.pccontrol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.model.KeyValue;
import com.nornenix.wifi160.net.vo.MessagePost;
import com.nornenix.wifi160.util.JsonConverter;

/**
 * PC遥控接受指令的广播
 *
 */
final class PcControlReceiver extends BroadcastReceiver {

    final PcControlMusicActivity activity;

    PcControlReceiver(PcControlMusicActivity activity) {
        this.activity = activity;
    }

    public final void onReceive(Context context, Intent intent) {
        String s = intent.getAction();
        if (s.equals(AppConstants.controlResKey)) {
            Bundle bundle = intent.getExtras();
            System.out.println("PC_CONTROL_RES");
            if (bundle != null) {
                MessagePost messagePost = (MessagePost) bundle.getSerializable("messagePost");
                // String.valueOf(1).equals(...) is false for a null getTo(), so no separate null
                // check is needed.
                if (messagePost != null && String.valueOf(1).equals(messagePost.getTo())) {
                    KeyValue keyvalue = JsonConverter.parseInfo(messagePost.getMsgContent());
                    if (keyvalue != null && "2".equals(keyvalue.getName()) && messagePost.getMsgType() <= 1) {
                        try {
                            // A non-numeric value throws NumberFormatException inside parseInt,
                            // which is caught, so the bar keeps its position.
                            if (activity.volumeBar != null)
                                activity.volumeBar.setProgress(Integer.parseInt(keyvalue.getValue()));
                        } catch (Exception exception) {
                        }
                    }
                }
            }
        } else if (s.equals(AppConstants.mobileSendKey)) {
            System.out.println("PC_CONTROL_MOBILE_SEND");
            if (activity.volumeBar != null)
                activity.volumeBar.setProgress(intent.getIntExtra("value", 0));
        }
    }
}
