/*
 * Handles a tap on a segment of the remote path bar: the segment's tag becomes the current path,
 * the root flag is updated, and a fresh listing is requested.
 */
package com.nornenix.wifi160.activity.file;

import android.view.View;


final class FileManagerClickListener implements View.OnClickListener{
	final FileManagerActivity activity;

	FileManagerClickListener(FileManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if(activity.checkRootPath == null){
			activity.currentPath = ((String)v.getTag());
		}else{
			// Tag text that carries the root's display name is mapped back to the real root, e.g.
			// with checkPathName "Disk" and checkRootPath "D:", the tag "Disk\a" gives "D:\a".
			activity.currentPath = ((String)v.getTag()).replace(activity.checkPathName, activity.checkRootPath);
		}
		
		if(activity.checkRootPath == null || !activity.checkRootPath.equals(activity.currentPath)){
			activity.atRootPath = false;
		}else{
			activity.atRootPath = true;
		}
		if(PCDiskManagerActivity.mode != 0){
			activity.executeRequest(5, null);
		}else{
			activity.executeRequest(1, null);	
		}
	}

}
