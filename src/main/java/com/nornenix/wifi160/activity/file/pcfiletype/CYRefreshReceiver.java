/*
 * Listens for broadcasts and, only when the action equals AppConstants.netAyCountKey, asks
 * CYActivity to refresh its download badge; other actions are ignored.
 */
package com.nornenix.wifi160.activity.file.pcfiletype;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nornenix.wifi160.activity.config.AppConstants;

final class CYRefreshReceiver extends BroadcastReceiver
{
    final CYActivity activity;
    
    CYRefreshReceiver(CYActivity cYActivity)
    {
        super();
        activity=cYActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        if(intent.getAction().equals(AppConstants.netAyCountKey))
        {
            activity.updateDownloadBadge();
        }
    }
}
