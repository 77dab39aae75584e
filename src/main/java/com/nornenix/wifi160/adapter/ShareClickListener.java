/*
 * Handles a tap on a row's share button: for a plain file it opens the system share chooser, and
 * for a folder it shows the folder popup.
 */
package com.nornenix.wifi160.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.model.PcFile;
import com.nornenix.wifi160.report.StatReporter;

import java.io.File;

final class ShareClickListener implements View.OnClickListener{
	final FileListAdapter4 adapter;
	private final PcFile file;
	private final ViewHolder holder;
	ShareClickListener(FileListAdapter4 adapter,PcFile file,ViewHolder holder){
		this.adapter=adapter;
		this.file=file;
		this.holder=holder;
	}
	public final void onClick(final View v) {
		// Only isDir 0 counts as a file; any other value takes the folder branch.
		if (file.getFile().getIsDir()==0) {
			StatReporter.getInstance().schedule(47, adapter.context);
			Intent intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_SEND);
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(file.getFilePath())));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			adapter.context.startActivity(Intent.createChooser(intent,adapter.context.getString(R.string.share)));
			file.deselect();
			adapter.notifyDataSetChanged();
		}else{
			StatReporter.getInstance().schedule(48, adapter.context);
			// The popup anchors on the row's content area and takes the position from the delete
			// button's tag.
			adapter.fileOperator.showFolderPopup(adapter.context, 
			  holder.linearLayout,adapter.listener,(Integer)holder.deleteLayout.getTag());
		}
	}
}
