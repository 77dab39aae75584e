package com.nornenix.wifi160.util;

import android.content.Context;
import android.content.Intent;

import com.nornenix.wifi160.activity.config.AppConstants;

public final class BroadcastUtils {

    /**
     * Sends the broadcast even when path is null, just without the filepath extra; failures are
     * swallowed.
     */
    public static void broadcastFilePath(final Context context, final String path) {
        try {
            Intent intent = new Intent();
            if (path != null) {
                intent.putExtra("filepath", path);
            }
            intent.setAction(AppConstants.netAyCountKey);
            context.sendBroadcast(intent);
        } catch (Exception e) {
        }
    }

}
