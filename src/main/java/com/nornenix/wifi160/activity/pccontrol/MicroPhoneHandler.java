/*
 * Updates the microphone screen from messages. -10 shows a long toast, clears tasks and opens
 * login. -1 shows a long toast only. 1 redraws the level image from arg1 while recording. 2 resets
 * the level image and button background and shows the hint text. Unknown codes are ignored.
 */
package com.nornenix.wifi160.activity.pccontrol;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.nornenix.wifi160.LoginActivity;
import com.nornenix.wifi160.R;

final class MicroPhoneHandler extends Handler {
    final MicroroPhoneManagerActivity activity;

    MicroPhoneHandler(MicroroPhoneManagerActivity microroPhoneManagerActivity) {
        activity = microroPhoneManagerActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        // step is one eighth of peakLevel, using integer division. arg1 is compared against
        // multiples of step to choose one of eight level images.
        int step = activity.peakLevel / 8;
        switch (message.what) {
            default:
                break;

            case -10:
                Toast.makeText(activity, (String) message.obj, Toast.LENGTH_LONG).show();
                MicroroPhoneManagerActivity.clearTasks();
                activity.startActivity(new Intent(activity, LoginActivity.class));
                break;

            case -1:
                Toast.makeText(activity, (String) message.obj, Toast.LENGTH_LONG).show();
                break;

            case 1: // '\001'
                if (MicroroPhoneManagerActivity.isRecording) {
                    // Example: with peakLevel 800, step is 100. An arg1 of 450 passes >400 and
                    // shows image 3, and an arg1 of 50 shows image 0. There is no step*2
                    // threshold, so values from 101 to 300 all show image 1. A negative arg1
                    // leaves the image unchanged. If peakLevel is below 8, step is 0, so any
                    // positive arg1 shows image 7 and 0 shows image 0.
                    if (message.arg1 > step * 8)
                        activity.micImage.setBackgroundResource(R.drawable.microrophont_button_7);
                    else if (message.arg1 > step * 7)
                        activity.micImage.setBackgroundResource(R.drawable.microrophont_button_6);
                    else if (message.arg1 > step * 6)
                        activity.micImage.setBackgroundResource(R.drawable.microrophont_button_5);
                    else if (message.arg1 > step * 5)
                        activity.micImage.setBackgroundResource(R.drawable.microrophont_button_4);
                    else if (message.arg1 > step * 4)
                        activity.micImage.setBackgroundResource(R.drawable.microrophont_button_3);
                    else if (message.arg1 > step * 3)
                        activity.micImage.setBackgroundResource(R.drawable.microrophont_button_2);
                    else if (message.arg1 > step * 1)
                        activity.micImage.setBackgroundResource(R.drawable.microrophont_button_1);
                    else if (message.arg1 >= 0)
                        activity.micImage.setBackgroundResource(R.drawable.microrophont_button_0);
                }
                break;

            case 2: // '\002'
                activity.micImage.setBackgroundResource(R.drawable.microrophont_button_0);
                activity.micButton.setBackgroundResource(R.drawable.microrophont_button);
                activity.hintText.setVisibility(View.VISIBLE);
                break;
        }
    }
}
