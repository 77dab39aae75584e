/*
 * Opens ImagechildBackupActivity for the tapped album. The album at the tapped position in the
 * activity's albums list is put into a Bundle as a Serializable under "image_child" and sent with
 * the Intent.
 */
package com.nornenix.wifi160.activity.backup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

final class ImageItemClickListener implements AdapterView.OnItemClickListener
{

    final ImageBackupActivity activity;

    ImageItemClickListener(ImageBackupActivity imagebackupactivity)
    {
        activity = imagebackupactivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        Bundle bundle = new Bundle();
        // The cast requires the album object to be Serializable; if it is not, the tap throws a
        // ClassCastException.
        bundle.putSerializable("image_child", (Serializable)activity.albums.get(i));
        Intent intent = new Intent(activity, ImagechildBackupActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
