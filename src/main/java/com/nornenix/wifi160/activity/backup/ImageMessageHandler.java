/*
 * Shows the result of the album scan. For message code 1 it either binds a new ImageBackupAdapter
 * over the activity's albums and hides the empty view, or shows the empty view when there are no
 * albums. Both paths dismiss the loading dialog. Other codes go to the base Handler without any
 * action.
 */
package com.nornenix.wifi160.activity.backup;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nornenix.wifi160.adapter.ImageBackupAdapter;

final class ImageMessageHandler extends Handler
{

    final ImageBackupActivity activity;

    ImageMessageHandler(ImageBackupActivity imagebackupactivity)
    {
        activity = imagebackupactivity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch (message.what)
        {
        default:
            break;

        case 1:
            // A null albums list and an empty one are handled the same way: the empty view is
            // shown.
            if (activity.albums != null && activity.albums.size() != 0)
            {
                activity.emptyView.setVisibility(View.GONE);
                activity.adapter = new ImageBackupAdapter(activity, activity.albums);
                activity.listView.setAdapter(activity.adapter);
                // The scan's loading dialog is dismissed after the albums are displayed.
                ImageBackupActivity.dismissLoading();
            } else
            {
                activity.emptyView.setVisibility(View.VISIBLE);
                ImageBackupActivity.dismissLoading();
            }
            break;
        }
        super.handleMessage(message);
    }
}
