package com.nornenix.wifi160.activity.listview;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.nornenix.wifi160.model.DownloadFile;

import java.io.File;

final class ShareClickListener2 implements View.OnClickListener
{
    final CaptureExpandableAdapter adapter;
    private final int groupPosition;
    private final int childPosition;

    ShareClickListener2(CaptureExpandableAdapter adapter, int groupPosition,int indexposition)
    {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = indexposition;
    }

    public final void onClick(View view)
    {
        // Looks up the file by the positions captured at bind time. If sections changed since
        // then, this can pick another item or throw.
        DownloadFile file = adapter.sections.get(groupPosition).getItems().get(childPosition);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        Uri mUri = Uri.fromFile(new File(file.getFilePath()));
        intent.putExtra(Intent.EXTRA_STREAM, mUri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.activity.startActivity(Intent.createChooser(intent, "分享"));
        // After the chooser starts, flips the file's gone flag and redraws the whole list.
        file.setGone(!file.isGone());
        adapter.notifyDataSetChanged();
    }
}
