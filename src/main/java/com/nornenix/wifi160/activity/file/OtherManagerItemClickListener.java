/*
 * Handles taps on the local file list: folders open in place, and files are handed to an external
 * viewer chosen by their extension.
 */
package com.nornenix.wifi160.activity.file;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.file.MimeTypeResolver;
import com.nornenix.wifi160.model.SyncItem;
import com.nornenix.wifi160.filebrowser.FileScanner;

import java.io.File;
import java.util.List;

final class OtherManagerItemClickListener implements AdapterView.OnItemClickListener{
	final OtherManagerActivity activity;

	OtherManagerItemClickListener(OtherManagerActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		SyncItem item = activity.fileList.get(position);
		if(item.isDirectory()){
			// The folder is scanned on the calling thread. A null or empty result leaves
			// currentPath and the list unchanged and only posts a -1 notice.
			List<SyncItem> items = new FileScanner().listFolder(item.getPath());
			if(items==null || items.size()==0){
				OtherManagerActivity.sendMessage(activity, activity.getString(R.string.this_file_is_empty),-1);
			}else{
				OtherManagerActivity.currentPath = item.getPath();
				// The shared list is refilled in place, then message 1 makes the handler build a
				// new adapter over it.
				activity.fileList.clear();
				activity.fileList.addAll(items);
				OtherManagerActivity.sendMessage(activity, null,1);
			}
		}else{
			try{
				Uri uri = Uri.fromFile(new File(item.getPath()));
				Intent intent = new Intent("android.intent.action.VIEW");
				MimeTypeResolver resolver = new MimeTypeResolver();
				// The extension includes the dot, e.g. "/sdcard/a/b.pdf" gives ".pdf". A path
				// without a dot makes substring throw, and the catch turns that into the open-file
				// toast.
				intent.setDataAndType(uri, resolver.getMimeType(item.getPath().substring(item.getPath().lastIndexOf("."), item.getPath().length())));
				activity.startActivity(intent);
			}catch(Exception e){
				Toast.makeText(activity.getApplicationContext(),activity.getString(R.string.onopenfile),Toast.LENGTH_LONG).show();
			}
		} 
	}
}
