/*
 * Opens a delete confirmation for the video files in the activity's static selection set; when the
 * set is empty the click has no effect.
 */
package com.nornenix.wifi160.activity.upanddown;

import android.view.View;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.dialog.DialogManager;

/**
 * 删除按钮点击事件
 */
final class VideoDeleteClickListener implements
        View.OnClickListener {

    private final DownloadVideoFileExpListviewActivity activity;

    VideoDeleteClickListener(DownloadVideoFileExpListviewActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        if (!DownloadVideoFileExpListviewActivity.selectedFiles.isEmpty()) {
            DialogManager manager = new DialogManager();
            // The strings are passed in the order message, title, confirm and cancel.
            String[] lables = {activity.getString(R.string.isDelchoose), activity.getString(R.string.dialog_tips),
                    activity.getString(R.string.btn_ok), activity.getString(R.string.btn_cancel)};
            // The activity fills both of the first two parameters.
            manager.showPromptDialog(activity, activity, lables, 0, 0);
        }
    }

}
