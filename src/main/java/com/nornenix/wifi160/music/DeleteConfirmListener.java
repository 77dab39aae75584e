/*
 * Runs when the delete dialog is confirmed. It removes the saved row that DownloadClickListener
 * stored in page.selectedView, deletes that song's file from the music directory, and drops the
 * song from downloadedItems.
 */
package com.nornenix.wifi160.music;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.view.View;

import java.io.File;

final class DeleteConfirmListener implements OnClickListener {
	final DownloadPage page;
	
	DeleteConfirmListener(DownloadPage page) { this.page = page;}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The delete button sits two levels below its row in downloadedContainer.
		View itemView = (View) page.selectedView.getParent().getParent();
		page.downloadedContainer.removeView(itemView);
		Mp3Item item = (Mp3Item) page.selectedView.getTag();
		File f = new File(MusicPlayer.musicDir, item.getName());
		if (f.exists()) {
			f.delete();
		}
		page.downloadedItems.remove(item);
			
	}
}
