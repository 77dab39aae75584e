/*
 * Opens a tapped entry of the other-files list in whatever app accepts it. Group and child
 * positions index into activity.sections, and the chosen file's path supplies a file URI and an
 * extension-based MIME type.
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
final class OtherFileOpenClickListener implements
        ExpandableListView.OnChildClickListener {


    private final DownloadOtherFileExpListviewActivity activity;

    OtherFileOpenClickListener(DownloadOtherFileExpListviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View arg1,
                                int groupPosition, int childPosition, long arg4) {
        try {
            // 单独处理文件单击事件
            DownloadFile cpf = activity.sections.get(groupPosition).getItems()
                    .get(childPosition);

            // The URI is built straight from the stored path with Uri.fromFile.
            Uri uri = Uri.fromFile(new File(cpf.getFilePath()));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            MimeTypeResolver mime = new MimeTypeResolver();
            // The substring runs from the last '.' to the end, so "/o/r.zip" yields ".zip".
            // Without a dot the index is -1, substring throws, and the catch toasts.
            intent.setDataAndType(uri,
                    mime.getMimeType(cpf.getFilePath()
                            .substring(cpf.getFilePath().lastIndexOf("."),
                                    cpf.getFilePath().length())));


            // A type no installed app handles makes startActivity throw, which also ends in the
            // toast.
            activity.startActivity(intent);
        } catch (Exception e) {
            Toast toast = Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.onopenfile),
                    Toast.LENGTH_LONG);
            toast.show();
        }

        // Returning false leaves the click reported as not handled.
        return false;
    }
}
