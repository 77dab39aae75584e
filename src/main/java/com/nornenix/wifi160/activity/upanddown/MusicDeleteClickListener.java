/*
 * Shows a delete confirmation for the music files in the static selection set shared through the
 * activity; a click with nothing selected is ignored.
 */
package com.nornenix.wifi160.activity.upanddown;

import android.view.View;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.dialog.DialogManager;

/**
 * 删除按钮点击事件
 */
final class MusicDeleteClickListener implements
        View.OnClickListener {

    private final DownloadMusicFileExpListviewActivity activity;
    MusicDeleteClickListener(DownloadMusicFileExpListviewActivity activity) {
        this.activity=activity;
    }


    @Override
    public void onClick(View v) {
        if (!DownloadMusicFileExpListviewActivity.selectedFiles.isEmpty()) {
            DialogManager manager = new DialogManager();
            // The four strings are the prompt, title, confirm and cancel captions, in that order.
            String[] lables={activity.getString(R.string.isDelchoose),activity.getString(R.string.dialog_tips),
            activity.getString(R.string.btn_ok),activity.getString(R.string.btn_cancel)};
           // The activity is passed for both of the first two parameters.
           manager.showPromptDialog(activity, activity, lables, 0, 0);
        }
    }

}
