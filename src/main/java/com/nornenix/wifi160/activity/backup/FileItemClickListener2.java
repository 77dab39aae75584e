/*
 * Handles a tap on a row of the phone file list. A folder with entries becomes currentPath and its
 * contents replace fileItems, then message 1 refreshes the list. An empty folder posts an error
 * message with code -1 and leaves the path unchanged. A file is opened with ACTION_VIEW, using a
 * MIME type chosen from its extension.
 */
package com.nornenix.wifi160.activity.backup;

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

final class FileItemClickListener2 implements AdapterView.OnItemClickListener{

	final PhoneOtherManagerActivity activity;
	
	FileItemClickListener2(PhoneOtherManagerActivity phoneOtherManagerActivity) {
    this.activity = phoneOtherManagerActivity;
  }
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		SyncItem fileItem = activity.fileItems.get(position);
		if (fileItem.isDirectory()) {
			FileScanner scanner = new FileScanner();
			List<SyncItem> subitems = scanner.listFolder(fileItem.getPath());
			// A null result and an empty list are treated the same.
			if ((subitems == null) || (subitems.size() == 0)) {
				PhoneOtherManagerActivity.sendToHandler(activity,
						activity.getString(R.string.this_file_is_empty), -1);
			} else {
				PhoneOtherManagerActivity.currentPath = fileItem.getPath();
				// The existing list is changed in place rather than replaced.
				activity.fileItems.clear();
				activity.fileItems.addAll(subitems);
				PhoneOtherManagerActivity.sendToHandler(activity, null, 1);
			}
		} else {
			try{
			     Uri uri = Uri.fromFile(new File(fileItem.getPath()));
           Intent intent = new Intent(Intent.ACTION_VIEW);
           // The extension is passed with its dot, e.g. "/sdcard/a/photo.jpg" gives ".jpg". A path
           // with no dot makes substring throw, and the catch below handles that.
           intent.setDataAndType(uri, new MimeTypeResolver().getMimeType(fileItem.getPath().substring(fileItem.getPath().lastIndexOf("."), fileItem.getPath().length())));
           activity.startActivity(intent);
			}catch(Exception e){
				// Any failure, including no app able to open the type, ends in this toast.
				Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.onopenfile), Toast.LENGTH_LONG).show();
			}
		}
	}
}
