/*
 * Closes the owning ImageBackupActivity when the view it is attached to is clicked, by calling
 * finish on the activity given to the constructor.
 */
package com.nornenix.wifi160.activity.backup;

import android.view.View;

final class ImageBackClickListener implements View.OnClickListener
{

    final ImageBackupActivity activity;

    ImageBackClickListener(ImageBackupActivity imagebackupactivity)
    {
        activity = imagebackupactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finish();
    }
}
