/*
 * Moves the backup manager's pager to the page index given at construction when the tab view is
 * clicked.
 */
package com.nornenix.wifi160.activity.backup;

import android.view.View;

public final class TabClickListener implements View.OnClickListener
{

    final BackupManagerActivity activity;
    /**
     * The pager page this tab opens; it is fixed for the listener's lifetime.
     */
    private int tabIndex = 0;

    public TabClickListener(BackupManagerActivity backupmanageactivity, int i)
    {
        activity = backupmanageactivity;
        tabIndex = 0;
        tabIndex = i;
    }

    @Override
    public final void onClick(View view)
    {
        activity.pager.setCurrentItem(tabIndex);
    }


}
