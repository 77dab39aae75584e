/*
 * Turns vertical flings on the presentation touch area into commands. A downward fling of more
 * than 20 pixels schedules StatReporter event 106 and sends name "4"; an upward one schedules 107
 * and sends name "3"; both send an empty value. Flings that touch the area above the touch view
 * return false. Single taps report handled, and long presses do nothing.
 */
package com.nornenix.wifi160.activity.pccontrol;

import android.view.MotionEvent;

import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.report.StatReporter;

final class PptGestureListener extends android.view.GestureDetector.SimpleOnGestureListener {
    final PcControlPPTActivity activity;

    PptGestureListener(PcControlPPTActivity pcControlPPTActivity) {
        activity = pcControlPPTActivity;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        int location[] = new int[2];
        activity.touchArea.getLocationOnScreen(location);
        boolean handled;
        // Flings that start or end above the touch area are ignored
        if (!(e1.getY() < (float) location[1]) && !(e2.getY() < (float) location[1])) {
            // Example: e1 at y 300 and e2 at y 340 differ by 40, so the downward branch runs. A
            // difference of 15 in either direction sends nothing but still returns the superclass
            // result.
            if (e2.getY() - e1.getY() > 20.0F) {
                StatReporter.getInstance().schedule(106, activity);
                activity.pcMessage.setName(String.valueOf(4));
                activity.pcMessage.setValue("");
                PcControlPPTActivity.prepareSend(activity);
                AppContext.threadPool.execute(activity.sendThread);
            } else if (e2.getY() - e1.getY() < -20F) {
                StatReporter.getInstance().schedule(107, activity);
                activity.pcMessage.setName(String.valueOf(3));
                activity.pcMessage.setValue("");
                PcControlPPTActivity.prepareSend(activity);
                AppContext.threadPool.execute(activity.sendThread);
            }
            // SimpleOnGestureListener.onFling returns false, so even flings that sent a command
            // report false.
            handled = super.onFling(e1, e2, velocityX, velocityY);
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public final void onLongPress(MotionEvent motionevent) {
    }

    @Override
    public final void onShowPress(MotionEvent motionevent) {
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionevent) {
        return true;
    }
}
