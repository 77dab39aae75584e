/*
 * Handles a tap on a path entry. It turns the view's tag into currentPath, replacing checkPathName
 * with rootPath when a root is set, and flags whether that path is the root. It picks task mode 5
 * when the disk screen's mode is non-zero and 1 otherwise, then queues the activity's worker
 * thread to load the path.
 */
package com.nornenix.wifi160.activity.pccontrol;

import android.view.View;

import com.nornenix.wifi160.activity.file.PCDiskManagerActivity;
import com.nornenix.wifi160.application.AppContext;

final class PptFileClickListener implements android.view.View.OnClickListener {
    final PPTFileManagerActivity activity;

    PptFileClickListener(PPTFileManagerActivity pptfilemanageractivity) {
        activity = pptfilemanageractivity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.rootPath == null)
            activity.currentPath = (String) view.getTag();
        else
            activity.currentPath = ((String) view.getTag()).replace(activity.checkPathName, activity.rootPath);
        if (activity.rootPath == null || !activity.rootPath.equals(activity.currentPath))
            activity.atRoot = false;
        else
            activity.atRoot = true;
        if (PCDiskManagerActivity.mode != 0)
            activity.taskMode = 5;
        else
            activity.taskMode = 1;
        AppContext.threadPool.execute(activity.workerThread);
    }
}
