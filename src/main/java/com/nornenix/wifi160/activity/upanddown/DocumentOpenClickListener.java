/*
 * Opens a tapped document in another app. The group and child positions pick a DownloadFile from
 * the activity's sections, and that file's path and extension build an ACTION_VIEW intent.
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

/**
 * 打开的文件
 */
final class DocumentOpenClickListener implements
		ExpandableListView.OnChildClickListener {

	private final   DownloadDocumentFileExpListviewActivity activity;

	DocumentOpenClickListener(DownloadDocumentFileExpListviewActivity activity) {
		this.activity=activity;
	}



	@Override
	public boolean onChildClick(ExpandableListView arg0, View arg1,
			int groupPosition, int childPosition, long arg4) {
			try {
			// 单独处理文件单击事件
			DownloadFile cpf = activity.sections.get(groupPosition).getItems()
					.get(childPosition);

			Uri uri = Uri.fromFile(new File(cpf.getFilePath()));
			Intent intent = new Intent(Intent.ACTION_VIEW);
			MimeTypeResolver mime = new MimeTypeResolver();
			// The extension keeps its dot, so "/d/a.pdf" gives ".pdf". A path with no dot makes
			// substring throw, and that error, like a missing viewer app, ends in the toast below.
			intent.setDataAndType(uri,
					mime.getMimeType(cpf.getFilePath()
							.substring(cpf.getFilePath().lastIndexOf("."),
									cpf.getFilePath().length())));


				activity.startActivity(intent);
		} catch (Exception e) {
			Toast toast = Toast.makeText(
					activity.getApplicationContext(), activity.getString(R.string.onopenfile),
					Toast.LENGTH_LONG);
			toast.show();
		}

		// Returning false reports the click as not consumed.
		return false;
	}
}
