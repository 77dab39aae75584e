/*
 * Sends the file list to the folder named by a tapped path button and reloads it in the
 * background.
 */
package com.nornenix.wifi160.activity.backup;

import android.view.View;

import com.nornenix.wifi160.application.AppContext;

/**
 * Each path button carries its folder path below rootPath as its tag.
 */
final class PathClickListener  implements View.OnClickListener{
	
	final PhoneOtherManagerActivity activity;  

	PathClickListener(PhoneOtherManagerActivity phoneOtherManagerActivity) {
	    this.activity = phoneOtherManagerActivity;
	}
	
	@Override
	public final void onClick(View v) {
		// The tag is appended as is, e.g. rootPath "/sdcard" and tag "/DCIM" give "/sdcard/DCIM".
		PhoneOtherManagerActivity.currentPath = PhoneOtherManagerActivity.rootPath + (String) v.getTag();
		PhoneOtherManagerActivity.setLoadListMode(activity);
		AppContext.threadPool.execute(activity.loadThread);
	}
}
