/*
 * Connects the volume SeekBar to the PC command path. Each progress change goes to sendVolume, and
 * releasing the bar sends the final value as a volume command on the shared thread pool.
 */
package com.nornenix.wifi160.activity.pccontrol;

import android.widget.SeekBar;

import com.nornenix.wifi160.application.AppContext;

/**
 * Volume bar listener; progress changes are sent to the PC at most every 300 ms and the final value
 * is sent on release.
 */
final class ProgressSeekBarListener implements SeekBar.OnSeekBarChangeListener {
            ProgressSeekBarListener(PcControlActivity activity) {
                this.activity = activity;
            }

            final PcControlActivity activity;

            @Override
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean change) {
                // Called whatever the change flag says, so programmatic setProgress calls also
                // reach sendVolume.
                this.activity.sendVolume(progress);
            }

            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
                // The request is filled with name "0" and the current progress before the command
                // is queued.
                this.activity.request.setValue(String.valueOf(this.activity.volumeBar.getProgress()));
                this.activity.request.setName(String.valueOf(0));
                this.activity.setVolumeCommand();
                AppContext.threadPool.execute(this.activity.commandThread);
                this.activity.lastSendTime = System.currentTimeMillis();
            }

        }
