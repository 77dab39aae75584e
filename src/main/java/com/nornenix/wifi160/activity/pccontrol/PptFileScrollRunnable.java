package com.nornenix.wifi160.activity.pccontrol;

final class PptFileScrollRunnable implements Runnable {
    final PPTFileManagerActivity activity;

    PptFileScrollRunnable(PPTFileManagerActivity pptfilemanageractivity) {
        activity = pptfilemanageractivity;
    }

    @Override
    public final void run() {
        // 66 is View.FOCUS_RIGHT, which scrolls the path bar to its end so the deepest folder
        // stays visible.
        activity.pathScrollView.fullScroll(66);
    }
}
