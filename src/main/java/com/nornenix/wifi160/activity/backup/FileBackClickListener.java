/*
 * Closes the owning FileBackupActivity when the view it is attached to is clicked, by calling
 * finish on the activity given to the constructor.
 */
package com.nornenix.wifi160.activity.backup;

import android.view.View;

final class FileBackClickListener implements View.OnClickListener
{

    final FileBackupActivity activity;

    FileBackClickListener(FileBackupActivity filebackupactivity)
    {
        activity = filebackupactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finish();
    }
}
