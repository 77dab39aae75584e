/*
 * Ignores the delete dialog's cancel button; the dialog closes itself, leaving the row, file and
 * list unchanged.
 */
package com.nornenix.wifi160.music;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class CancelDeleteListener implements OnClickListener {
	final DownloadPage page;
	CancelDeleteListener(DownloadPage page) {this.page = page;}
	@Override
	public final void onClick(DialogInterface dialog, int which) {}
}
