package com.nornenix.wifi160.activity.pccontrol;

import android.view.View;

final class PptFileScrollRunnable implements Runnable {
    final PPTFileManagerActivity activity;

    PptFileScrollRunnable(PPTFileManagerActivity pptfilemanageractivity) {
        activity = pptfilemanageractivity;
    }

    @Override
    public final void run() {
        // Scrolls the path bar to its end so the deepest folder stays visible.
        activity.pathScrollView.fullScroll(View.FOCUS_RIGHT);
    }
}
