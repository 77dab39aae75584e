/*
 * Opens the file browser for a tapped disk entry: the row's MyFile is looked up by list position
 * and passed to PPTFileManagerActivity, whose result comes back to the disk activity under request
 * code 1.
 */
package com.nornenix.wifi160.activity.pccontrol;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nornenix.wifi160.model.PcFile;
import com.nornenix.wifi160.net.vo.MyFile;

final class DiskItemClickListener implements AdapterView.OnItemClickListener {
    DiskItemClickListener(PPTPcDiskManagerActivity activity) {
        this.activity = activity;
    }

    final PPTPcDiskManagerActivity activity;

    @Override
    public final void onItemClick(AdapterView<?> parentView, View childView, int position, long id) {
        // currentPath is set from null to empty on the activity itself, so the change lasts after
        // this click.
        if (this.activity.currentPath == null) {
            this.activity.currentPath = "";
        }
        PcFile file = this.activity.fileItems.get(position);
        MyFile myFile = file.getFile();
        Intent intent = new Intent(this.activity, PPTFileManagerActivity.class);
        intent.putExtra("diskName", myFile.getName());
        intent.putExtra("_myFile", myFile);
        // checkPathName is added only when the description equals this fixed string; otherwise the
        // intent carries just the disk name and the file.
        if ("\u6211\u7684\u684c\u9762".equals(myFile.getDesc())) {
            intent.putExtra("checkPathName", myFile.getDesc());
        }
        this.activity.startActivityForResult(intent,1);

    }

}
