/*
 * Shows a delete confirmation for the download list, but only when the static selection set holds
 * at least one item. The prompt gets the question, tips title, OK and cancel strings in that
 * order, with the activity passed as context.
 */
package com.nornenix.wifi160.activity.setting;

import android.view.View;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.dialog.DialogManager;

final class DownloadFileDeleteClickListener implements View.OnClickListener {
    final DownloadFileSelectActivity activity;
    DownloadFileDeleteClickListener(DownloadFileSelectActivity downloadfileselectactivity) {
        activity = downloadfileselectactivity;
    }

    public final void onClick(View view) {
        if(!DownloadFileSelectActivity.selectedItems.isEmpty()){
            String a[]=new String[4];
            a[0]=activity.getString(R.string.isDelchoose);
            a[1]=activity.getString(R.string.dialog_tips);
            a[2]=activity.getString(R.string.btn_ok);
            a[3]=activity.getString(R.string.btn_cancel);

            DialogManager dm = new DialogManager();
            dm.showPromptDialog(activity, activity, a, 0, 0);
        } 
    }
}
