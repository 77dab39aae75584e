/*
 * Listens for control-response broadcasts addressed to "6" with message type at most 1, and stores
 * the parsed numeric value as the activity's port. The port stays unchanged for intents with
 * another action, missing extras, another recipient or unparseable content.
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

final class MicroPhoneReceiver extends BroadcastReceiver {
    final MicroroPhoneManagerActivity activity;

    MicroPhoneReceiver(MicroroPhoneManagerActivity microroPhoneManagerActivity) {
        activity = microroPhoneManagerActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(AppConstants.controlResKey)) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                MessagePost messagepost = (MessagePost) bundle.getSerializable("messagePost");
                if (messagepost != null && String.valueOf(6).equals(messagepost.getTo())) {
                    KeyValue map = JsonConverter.parseInfo(messagepost.getMsgContent());
                    if (map != null && messagepost.getMsgType() <= 1) {
                        try {
                            // Example: content whose value is "5000" sets port to 5000. A value
                            // such as "abc" throws NumberFormatException, which is caught, so the
                            // receiver returns and the old port is kept.
                            activity.port = Integer.parseInt(map.getValue());
                            return;
                        } catch (Exception exception) {
                            return;
                        }
                    }
                }
                return;
            }
        }
    }
}
