/*
 * Handles taps in the remote file browser. A presentation file is announced by broadcast, marks a
 * presentation as opened and closes the browser. A folder is appended to the current path, and the
 * activity's worker is queued to list it. Taps on other files do nothing. The method is
 * synchronized on the listener, so two taps cannot update currentPath at the same time.
 */
package com.nornenix.wifi160.activity.pccontrol;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.activity.file.PCDiskManagerActivity;
import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.file.MimeTypeResolver;
import com.nornenix.wifi160.model.PcFile;
import com.nornenix.wifi160.net.vo.MyFile;

final class PptFileItemClickListener implements AdapterView.OnItemClickListener {
    PptFileItemClickListener(PPTFileManagerActivity activity) {
        this.activity = activity;
    }

    final PPTFileManagerActivity activity;

    @Override
    public final synchronized void onItemClick(AdapterView<?> parentView, View childView, int position, long id) {
        if (this.activity.currentPath == null) {
            this.activity.currentPath = "";
        }
        PcFile file = this.activity.fileItems.get(position);
        MyFile myFile = file.getFile();
        if (myFile.getIsDir() == 0) {
            // The listing stores the MIME type of .ppt, .pptx and .dps files; files of any other
            // type are ignored and the click does nothing.
            if (MimeTypeResolver.isPresentation(file.getFileMime())) {
                // Joined with a backslash: path C:\Docs and name a.pptx give C:\Docs\a.pptx.
                String filePath = file.getFilePath()+"\\"+myFile.getName();
                Intent localIntent=new Intent();
                localIntent.putExtra("filePath", filePath);
                localIntent.setAction(AppConstants.pptFilePathKey);
                this.activity.sendBroadcast(localIntent); // 发出广播
                PcControlPPTActivity.pptOpened=true;
                // Result code 1 goes back to the activity that started this one;
                // DiskItemClickListener starts it with request code 1.
                this.activity.setResult(1,new Intent());
                this.activity.finish();
            }
        } else {
            StringBuilder builder = new StringBuilder(this.activity.currentPath);
            // No separator comes before the first segment: an empty path plus D: gives D:, then D:
            // plus Docs gives D:\Docs.
            if (!this.activity.currentPath.equals("")) {
                builder.append("\\");
            }
            builder.append(myFile.getName());
            this.activity.currentPath = builder.toString();
            this.activity.showLoading(this.activity.getString(R.string.query_file));
            // taskMode becomes 5 when the static PCDiskManagerActivity.mode is non-zero, and 1
            // otherwise.
            if (PCDiskManagerActivity.mode != 0) {
                this.activity.taskMode = 5;
            } else {
                this.activity.taskMode = 1;
            }
            AppContext.threadPool.execute(this.activity.workerThread);
        }
    }
}
