/*
 * Finishes the upload request on the handler's thread. For code 2 it shows the "upload task added"
 * toast, hides the button bar, calls selectAll(false) and gives the adapter the activity's
 * pictures again.
 */
package com.nornenix.wifi160.activity.backup;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.nornenix.wifi160.R;

final class ImagechildMessageHandler extends Handler
{

    final ImagechildBackupActivity activity;

    ImagechildMessageHandler(ImagechildBackupActivity imagechildbackupactivity)
    {
        activity = imagechildbackupactivity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch (message.what)
        {
        default:
            break;

        case 2:
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.add_upload_task), Toast.LENGTH_LONG).show();
            activity.buttonLayout.setVisibility(View.GONE);
            activity.selectAll(false);
            // The adapter gets the list again after selectAll(false) has run, so the rows it draws
            // reflect that call.
            activity.adapter.setItems(activity.pictures);
            break;
        }
        // The loading dialog is dismissed for every message, not just for what == 2.
        ImagechildBackupActivity.dismissLoading();
        super.handleMessage(message);
    }
}
