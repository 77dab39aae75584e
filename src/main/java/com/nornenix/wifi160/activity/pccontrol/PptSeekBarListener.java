/*
 * Forwards every volume-bar change, whether from the user or set in code. It broadcasts
 * mobileSendKey with the new value, then sends a command named "0" with the progress as value
 * through the activity's sendThread.
 */
package com.nornenix.wifi160.activity.pccontrol;

import android.content.Intent;
import android.widget.SeekBar;

import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.application.AppContext;

final class PptSeekBarListener implements android.widget.SeekBar.OnSeekBarChangeListener {
    final PcControlPPTActivity activity;

    PptSeekBarListener(PcControlPPTActivity pcControlPPTActivity) {
        activity = pcControlPPTActivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
        // PptBroadcastReceiver handles this action by setting volumeBar to the broadcast value.
        Intent intent = new Intent();
        intent.putExtra("value", progress);
        intent.setAction(AppConstants.mobileSendKey);
        activity.sendBroadcast(intent);
        activity.pcMessage.setName(String.valueOf(0));
        activity.pcMessage.setValue(String.valueOf(progress));
        PcControlPPTActivity.prepareSend(activity);
        AppContext.threadPool.execute(activity.sendThread);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekbar) {
    }
}
