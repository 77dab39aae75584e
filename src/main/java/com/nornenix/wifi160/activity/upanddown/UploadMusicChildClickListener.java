/*
 * Opens a tapped audio file with any app that views it. The DownloadFile is looked up by group and
 * child position in the activity's sections, and its path gives both the file URI and, through the
 * extension, the MIME type. Any exception along the way, including no app to handle the intent, is
 * caught and shown as a toast.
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

final class UploadMusicChildClickListener implements ExpandableListView.OnChildClickListener {
	UploadMusicFileExpListviewActivity uploadMusicFileExpListviewActivity;
	UploadMusicChildClickListener(UploadMusicFileExpListviewActivity uploadMusicFileExpListviewActivity){
		this.uploadMusicFileExpListviewActivity = uploadMusicFileExpListviewActivity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		try {
			DownloadFile apkFile = (DownloadFile) this.uploadMusicFileExpListviewActivity.sections.get(groupPosition).getItems()
					.get(childPosition);
			Uri uri = Uri.fromFile(new File(apkFile.getFilePath()));
			Intent intent = new Intent("android.intent.action.VIEW");
			// The extension is taken with its dot: "/Music/song.mp3" passes ".mp3"; a name without
			// a dot makes lastIndexOf return -1, so substring throws and the catch handles it.
			String type = new MimeTypeResolver().getMimeType(apkFile.getFilePath()
					.substring(apkFile.getFilePath().lastIndexOf("."),
							apkFile.getFilePath().length()));
			intent.setDataAndType(uri, type);
			uploadMusicFileExpListviewActivity.startActivity(intent);
		} catch (Exception e1) {
			Toast.makeText(uploadMusicFileExpListviewActivity.getApplicationContext(),this.uploadMusicFileExpListviewActivity.getString(R.string.onopenfile), Toast.LENGTH_LONG).show();
		}
		// Returns false so the click counts as not consumed.
		return false;
	}

}
