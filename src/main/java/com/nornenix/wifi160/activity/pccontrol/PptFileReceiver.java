/*
 * Resets the status of a listed file when a netAyCountKey broadcast names it. The "filepath" extra
 * is compared with each item's folder path joined by "/" to its file name. The first match gets
 * stat 0, the adapter is told to redraw, and the search stops. Exceptions during the scan are
 * swallowed.
 */
package com.nornenix.wifi160.activity.pccontrol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.model.PcFile;

import java.util.Iterator;

final class PptFileReceiver extends BroadcastReceiver {
    final PPTFileManagerActivity activity;

    PptFileReceiver(PPTFileManagerActivity pptfilemanageractivity) {
        activity = pptfilemanageractivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(AppConstants.netAyCountKey) && activity.fileItems != null)
            try {
                String filePath = intent.getStringExtra("filepath");
                if (filePath != null) {
                    Iterator iterator = activity.fileItems.iterator();
                    do {
                        if (!iterator.hasNext())
                            break;
                        PcFile item = (PcFile) iterator.next();
                        // Example: an item with folder path /sdcard/ppt and file name a.ppt
                        // matches only the extra "/sdcard/ppt/a.ppt".
                        String itemPath = (new StringBuilder(String.valueOf(item.getFilePath()))).append("/").append(item.getFile().getName()).toString();
                        if (itemPath.equals(filePath)) {
                            item.setStat(0);
                            activity.fileAdapter.notifyDataSetChanged();
                            return;
                        }
                    } while (true);
                }
            } catch (Exception exception) {
                return;
            }
    }
}
