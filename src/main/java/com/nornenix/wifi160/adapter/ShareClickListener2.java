/*
 * Sends the bound row's file to a share chooser and then toggles that row's operations panel.
 */
package com.nornenix.wifi160.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.model.DownloadFile;

import java.io.File;

final class ShareClickListener2 implements View.OnClickListener {	
	
	final FileListAdapter3 adapter;
	private final int position;
	
	ShareClickListener2(FileListAdapter3 adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public final void onClick(View v) {
		DownloadFile f = adapter.files.get(position);
		
		Intent share = new Intent();
		share.setAction(Intent.ACTION_SEND);
		// The intent declares an image type and carries the file as a file URI in EXTRA_STREAM.
		share.setType("image/*");
		share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(f.getFilePath())));
		share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		adapter.context.startActivity(Intent.createChooser(share, adapter.context.getString(R.string.share)));
		
		// Flipping the flag closes the panel that SelectClickListener opened, and the refresh
		// redraws the row.
		f.setGone(!f.isGone());
		adapter.notifyDataSetChanged();
	}
}
