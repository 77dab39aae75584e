/*
 * Opens the file browser for a tapped row of the category list. It takes the row's name from
 * CYActivity's shared fileItems list and picks a checkPathName label from the activity's cyType.
 * It resets PCDiskManagerActivity.mode before launching FileManagerActivity.
 */
package com.nornenix.wifi160.activity.file.pcfiletype;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.file.FileManagerActivity;
import com.nornenix.wifi160.activity.file.PCDiskManagerActivity;

final class CYItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
    final CYActivity activity;
    
    CYItemClickListener(CYActivity cYActivity)
    {
        super();
        activity=cYActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        PCDiskManagerActivity.mode = 0;
        Intent intent = new Intent(activity, FileManagerActivity.class);
        // List position i maps to fileItems index i - 1, so tapping position 3 sends the name of
        // entry 2.
        intent.putExtra("diskName", CYActivity.fileItems.get(i - 1).getFile().getName());
        // Only cyType 0 to 3 add checkPathName; any other value launches with diskName alone.
        switch(activity.cyType)
        {
        case 0: // '\0'
            intent.putExtra("checkPathName", activity.getString(R.string.cy_foader));
            break;

        case 1: // '\001'
            intent.putExtra("checkPathName", activity.getString(R.string.pc_img));
            break;

        case 2: // '\002'
            intent.putExtra("checkPathName", activity.getString(R.string.pc_video));
            break;

        case 3: // '\003'
            intent.putExtra("checkPathName", activity.getString(R.string.pc_audio));
            break;
        }
        activity.startActivity(intent);
    }
}
