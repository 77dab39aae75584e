/*
 * Opens a tapped image in any app that can view it. The group and child positions select a
 * DownloadFile from the activity's sections, and a file URI plus a MIME type derived from the
 * extension form the view intent. Failures such as a stale position, a missing extension or no
 * matching app are all caught and reported by a toast.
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

final class UploadImageChildClickListener implements ExpandableListView.OnChildClickListener {
	UploadImageFileExpListviewActivity uploadImageFileExpListviewActivity;
	UploadImageChildClickListener(UploadImageFileExpListviewActivity uploadImageFileExpListviewActivity){
		this.uploadImageFileExpListviewActivity = uploadImageFileExpListviewActivity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,int groupPosition, int childPosition, long id) {
		try {
			DownloadFile imgFile = (DownloadFile) this.uploadImageFileExpListviewActivity.sections.get(groupPosition).getItems()
					.get(childPosition);
			Uri uri = Uri.fromFile(new File(imgFile.getFilePath()));
			Intent intent = new Intent("android.intent.action.VIEW");
			// The substring starts at the last dot, so "/DCIM/photo.jpg" yields ".jpg"; with no
			// dot, lastIndexOf gives -1 and substring throws into the catch.
			String type = new MimeTypeResolver().getMimeType(imgFile.getFilePath()
					.substring(imgFile.getFilePath().lastIndexOf("."),
							imgFile.getFilePath().length()));
			intent.setDataAndType(uri, type);
			uploadImageFileExpListviewActivity.startActivity(intent);
		} catch (Exception e1) {
			Toast.makeText(uploadImageFileExpListviewActivity.getApplicationContext(),this.uploadImageFileExpListviewActivity.getString(R.string.onopenfile), Toast.LENGTH_LONG).show();
		}
		// false tells the list the click was not consumed.
		return false;
	}

}
