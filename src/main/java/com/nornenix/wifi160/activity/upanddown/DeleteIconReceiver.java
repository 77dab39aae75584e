/*
 * Mirrors two broadcast actions onto the host screen: the first shows the clear-records layout and
 * sets deleteIconVisible, the second hides it and clears the flag, which the page listener reads
 * when page 0 is selected again.
 */
package com.nornenix.wifi160.activity.upanddown;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * 删除图标的广播接收
 */
final class DeleteIconReceiver extends BroadcastReceiver {
	final NetFileManagerActivity activity;

    DeleteIconReceiver(NetFileManagerActivity activity) { 
        super();
        this.activity = activity;
    }  
	@Override
	public void onReceive(Context context, Intent intent) {
		// Any other action changes neither the layout nor the flag.
		String action = intent.getAction();
		if (action.equals("com.nornenix.wifi160.delete.icon.true")) {
			activity.downloadUploadLayout.setVisibility(View.VISIBLE);
			activity.deleteIconVisible = true;
		} else if (action.equals("com.nornenix.wifi160.delete.icon.false")) {
			activity.downloadUploadLayout.setVisibility(View.GONE);
			activity.deleteIconVisible = false;
		}
	}
}
