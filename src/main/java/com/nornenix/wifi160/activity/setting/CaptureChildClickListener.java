/*
 * Opens a tapped child row of the capture list in an external viewer chosen by MIME type. The
 * group position picks a section from the activity's items, and the child position picks a
 * DownloadFile inside it. The file's extension, including its dot, is resolved to a MIME type and
 * sent with the file URI in an ACTION_VIEW intent.
 */
package com.nornenix.wifi160.activity.setting;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.listview.sectionplus.ListSection;
import com.nornenix.wifi160.file.MimeTypeResolver;
import com.nornenix.wifi160.model.DownloadFile;

import java.io.File;

final class CaptureChildClickListener implements
		ExpandableListView.OnChildClickListener {
	final CaptureActivity activity;

	CaptureChildClickListener(CaptureActivity captureactivity){
		activity = captureactivity;
	}
	
	public final boolean onChildClick(ExpandableListView expandablelistview,
			View view, int groupPosition, int childPosition, long id) {
		// Any failure lands in the catch and shows the cannot-open toast. This includes a path
		// with no dot, where lastIndexOf gives -1 and substring throws, and an intent that no
		// installed app can handle.
		try {
			ListSection listSection = (ListSection) activity.items.get(groupPosition);
            DownloadFile file =(DownloadFile) listSection.getItems().get(childPosition);
              
            Uri uri = Uri.fromFile(new File(file.getFilePath()));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // For a path ending in clip.mp4, the lookup key is .mp4.
            intent.setDataAndType(uri, new MimeTypeResolver().getMimeType(file.getFilePath()
                    .substring(file.getFilePath().lastIndexOf("."), file.getFilePath().length())));
            activity.startActivity(intent);
           
		} catch (Exception e) {
			Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.onopenfile), Toast.LENGTH_LONG).show(); 
			return false;
		}
		// Both paths return false, so the click is reported as not consumed.
		return false;
	}

}
