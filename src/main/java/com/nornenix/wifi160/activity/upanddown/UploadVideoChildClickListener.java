/*
 * Opens a tapped video in an app that can play it. The item is found by its group and child
 * position in the activity's sections; its path becomes a file URI, and its extension picks the
 * MIME type. Exceptions of any kind, from a stale index to no app for the intent, are caught and
 * shown as a toast.
 */
package com.nornenix.wifi160.activity.upanddown;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.file.MimeTypeResolver;
import com.nornenix.wifi160.model.DownloadFile;

import java.io.File;

final class UploadVideoChildClickListener implements ExpandableListView.OnChildClickListener {
	UploadVideoFileExpListviewActivity uploadVideoFileExpListviewActivity;
	UploadVideoChildClickListener(UploadVideoFileExpListviewActivity uploadVideoFileExpListviewActivity){
		this.uploadVideoFileExpListviewActivity = uploadVideoFileExpListviewActivity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		try {
			DownloadFile videoFile = (DownloadFile) this.uploadVideoFileExpListviewActivity.sections.get(groupPosition).getItems()
					.get(childPosition);
			Uri uri = Uri.fromFile(new File(videoFile.getFilePath()));
			Intent intent = new Intent("android.intent.action.VIEW");
			// The extension includes its dot, so "/Movies/clip.mp4" yields ".mp4"; without a dot,
			// lastIndexOf gives -1 and substring throws, which lands in the catch.
			String type = new MimeTypeResolver().getMimeType(videoFile.getFilePath()
					.substring(videoFile.getFilePath().lastIndexOf("."),
							videoFile.getFilePath().length()));
			intent.setDataAndType(uri, type);
			uploadVideoFileExpListviewActivity.startActivity(intent);
		} catch (Exception e1) {
			Toast.makeText(uploadVideoFileExpListviewActivity.getApplicationContext(),this.uploadVideoFileExpListviewActivity.getString(R.string.onopenfile), Toast.LENGTH_LONG).show();
		}
		// false signals that the click was not consumed.
		return false;
	}

}
