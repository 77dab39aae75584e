/*
 * Forwards volume bar events for the music screen. Each progress change calls clickPc while
 * touching is false. Releasing the thumb sends the final position as request name 0 through
 * commandThread.
 */
package com.nornenix.wifi160.activity.pccontrol;

import android.widget.SeekBar;

import com.nornenix.wifi160.application.AppContext;

/**
 * PC音乐遥控音量拖动条事件监听
 *
 */
final class VolumeSeekListener implements android.widget.SeekBar.OnSeekBarChangeListener {
    final PcControlMusicActivity activity;

    VolumeSeekListener(PcControlMusicActivity activity) {
        this.activity = activity;
    }

    public final void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
        if (!activity.touching)
            activity.clickPc(i);
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
        // The value and name are set before setVolumeState and the pool run, so commandThread
        // sees, for example, name 0 and value "35".
        activity.request.setValue(String.valueOf(seekBar.getProgress()));
        activity.request.setName(String.valueOf(0));
        activity.setVolumeState();
        AppContext.threadPool.execute(activity.commandThread);
        activity.lastSendTime = System.currentTimeMillis();
    }
}
