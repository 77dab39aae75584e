/*
 * Listens for the uploadFilePathKey broadcast and moves currentPath up one folder, then reloads
 * the list on the shared thread pool. Broadcasts with any other action are ignored.
 */
package com.nornenix.wifi160.activity.backup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.application.AppContext;

final class ParentDirReceiver extends BroadcastReceiver {
  
	final PhoneOtherManagerActivity activity;  

  ParentDirReceiver(PhoneOtherManagerActivity phoneOtherManagerActivity) {
    this.activity = phoneOtherManagerActivity;
  }
  
  @Override
  public final void onReceive(Context context, Intent intent) {
    if (intent.getAction().equals(AppConstants.uploadFilePathKey)) {
      // goingUp is cleared even when no step is taken.
      PhoneOtherManagerActivity.goingUp = false;

      // step up one folder unless already at the folder the screen was opened on
      if (!PhoneOtherManagerActivity.currentPath.equals(PhoneOtherManagerActivity.rootPath)) {
        // Everything from the last slash on is cut, e.g. "/sdcard/DCIM/Camera" becomes
        // "/sdcard/DCIM".
        PhoneOtherManagerActivity.currentPath = PhoneOtherManagerActivity.currentPath.substring(0,
            PhoneOtherManagerActivity.currentPath.lastIndexOf("/"));
        // The load mode is set before loadThread is queued.
        PhoneOtherManagerActivity.setLoadListMode(activity);
        AppContext.threadPool.execute(activity.loadThread);      	
      }
    }
  }
  
}
