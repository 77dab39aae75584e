/*
 * Share handler for one file row. It reads the row's file from the adapter's sections, offers it
 * through the system share chooser as an image stream, then flips the file's gone flag and redraws
 * the list.
 */
package com.nornenix.wifi160.activity.listview;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.model.DownloadFile;

import java.io.File;

final class ShareClickListener implements View.OnClickListener
{
  final SectionListAdapter adapter;
  private final int groupPosition;
  private final int childPosition;
  
  ShareClickListener(SectionListAdapter adapter, int groupPosition, int childPosition)
  {
    this.adapter = adapter;
    this.groupPosition = groupPosition;
    this.childPosition = childPosition;
  }
  
  @Override
  public final void onClick(View arg0)
  {
	  // The positions were captured when the row was bound, so this lookup assumes the sections
	  // have not shrunk since then.
	  final DownloadFile downloadFile = (DownloadFile) adapter.sections.get(this.groupPosition).getItems().get(this.childPosition);
	  Intent intent = new Intent();
	  intent.setAction(Intent.ACTION_SEND);
	  intent.setType("image/*");
	  Uri uri = Uri.fromFile(new File(downloadFile.getFilePath()));
	  intent.putExtra(Intent.EXTRA_STREAM, uri);
	  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	  adapter.activity.startActivity(Intent.createChooser(intent, adapter.activity.getString(R.string.share)));
      downloadFile.setGone(!downloadFile.isGone());
      adapter.notifyDataSetChanged();
  }
}
