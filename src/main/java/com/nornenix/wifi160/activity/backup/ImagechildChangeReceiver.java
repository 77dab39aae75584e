/*
 * Redraws the picture list when a broadcast with ImagechildBackupActivity.UPLOAD_SIZE_ACTION
 * arrives, by notifying the activity's adapter. Broadcasts with any other action are ignored.
 */
package com.nornenix.wifi160.activity.backup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ImagechildChangeReceiver extends BroadcastReceiver
{

    final ImagechildBackupActivity activity;

    ImagechildChangeReceiver(ImagechildBackupActivity imagechildbackupactivity)
    {
        activity = imagechildbackupactivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        if (intent.getAction().equals(ImagechildBackupActivity.UPLOAD_SIZE_ACTION))
        {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
