/*
 * Resets the stat of the PC file list entry named by the "filepath" extra of a netAyCountKey
 * broadcast, then redraws the list; a missing extra or no list does nothing.
 */
package com.nornenix.wifi160.activity.file;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.model.PcFile;

final class FilePathReceiver extends BroadcastReceiver {
	final FileManagerActivity activity;

	FilePathReceiver(FileManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(AppConstants.netAyCountKey)) {
			if (activity.fileItems != null) {
				try {
					String filepath = intent.getStringExtra("filepath");
					if (filepath != null)
						for (PcFile item : activity.fileItems) {
							// Joined with a forward slash, e.g. D:/Docs and a.txt give
							// D:/Docs/a.txt; the loop stops at the first match, so only that entry
							// is reset.
							String temp = item.getFilePath() + "/"
									+ item.getFile().getName();
							if (temp.equals(filepath)) {
								item.setStat(0);
								activity.fileAdapter.notifyDataSetChanged();
								break;
							}
						}
				} catch (Exception e) {
				}
			}
		}
	}
}
