/*
 * Launches an external player for a tapped audio entry. The entry is taken from activity.sections
 * by group and child position, then its path gives both a file URI and, via its extension, the
 * MIME type for ACTION_VIEW.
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
final class MusicOpenClickListener implements
        ExpandableListView.OnChildClickListener {


    private final DownloadMusicFileExpListviewActivity activity;
    MusicOpenClickListener(DownloadMusicFileExpListviewActivity activity) {
        this.activity=activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View arg1,
                                int groupPosition, int childPosition, long arg4) {
        try {
            // 单独处理文件单击事件
            DownloadFile cpf = activity.sections.get(groupPosition).getItems()
                    .get(childPosition);

            Uri uri = Uri.fromFile(new File(cpf.getFilePath()));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            MimeTypeResolver mime = new MimeTypeResolver();
            // The extension passed on includes the dot, for example ".mp3" from "/m/s.mp3". A
            // dotless path throws in substring and falls to the catch.
            intent.setDataAndType(uri,
                    mime.getMimeType(cpf.getFilePath()
                            .substring(cpf.getFilePath().lastIndexOf("."),
                                    cpf.getFilePath().length())));


            // With no app able to handle the type, startActivity throws and the user sees the
            // toast instead.
            activity.startActivity(intent);
        } catch (Exception e) {
            Toast toast = Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.onopenfile),
                    Toast.LENGTH_LONG);
            toast.show();
        }

        // False means the click is reported as unhandled.
        return false;
    }
}
