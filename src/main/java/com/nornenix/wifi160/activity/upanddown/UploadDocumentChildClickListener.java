/*
 * Opens a tapped document in whichever installed app can view it. The group and child positions
 * pick a DownloadFile out of the activity's sections, and its path becomes a file URI whose type
 * comes from the file extension. Any failure on the way, from a stale position to no app accepting
 * the intent, ends in a toast rather than a crash.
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

final class UploadDocumentChildClickListener implements ExpandableListView.OnChildClickListener {
	UploadDocumentFileExpListviewActivity uploadDocumentFileExpListviewActivity;
	UploadDocumentChildClickListener(UploadDocumentFileExpListviewActivity uploadDocumentFileExpListviewActivity){
		this.uploadDocumentFileExpListviewActivity = uploadDocumentFileExpListviewActivity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,int groupPosition, int childPosition, long id) {
		try {
			DownloadFile docFile = (DownloadFile) this.uploadDocumentFileExpListviewActivity.sections.get(groupPosition).getItems()
					.get(childPosition);
			Uri uri = Uri.fromFile(new File(docFile.getFilePath()));
			Intent intent = new Intent("android.intent.action.VIEW");
			// The extension keeps its dot, so "/Docs/report.pdf" passes ".pdf"; a path with no dot
			// makes lastIndexOf return -1, substring throws, and the catch shows the toast.
			String type = new MimeTypeResolver().getMimeType(docFile.getFilePath()
					.substring(docFile.getFilePath().lastIndexOf("."),
							docFile.getFilePath().length()));
			intent.setDataAndType(uri, type);
			uploadDocumentFileExpListviewActivity.startActivity(intent);
		} catch (Exception e1) {
			Toast.makeText(uploadDocumentFileExpListviewActivity.getApplicationContext(),this.uploadDocumentFileExpListviewActivity.getString(R.string.onopenfile), Toast.LENGTH_LONG).show();
		}
		// Returning false reports the click as not consumed, whether or not the file opened.
		return false;
	}
}
