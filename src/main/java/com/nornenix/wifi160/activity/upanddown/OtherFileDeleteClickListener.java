/*
 * Prompts before deleting the other-type files held in the activity's static selection, and skips
 * the dialog when nothing is selected.
 */
package com.nornenix.wifi160.activity.upanddown;

import android.view.View;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.dialog.DialogManager;

/**
 * 删除按钮点击事件
 */
final class OtherFileDeleteClickListener implements
        View.OnClickListener {

    private final DownloadOtherFileExpListviewActivity activity;

    OtherFileDeleteClickListener(DownloadOtherFileExpListviewActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        if (!DownloadOtherFileExpListviewActivity.selectedFiles.isEmpty()) {
            DialogManager manager = new DialogManager();
            // Labels go in the order prompt text, title, OK caption, cancel caption.
            String[] lables = {activity.getString(R.string.isDelchoose), activity.getString(R.string.dialog_tips),
                    activity.getString(R.string.btn_ok), activity.getString(R.string.btn_cancel)};
            // The same activity is supplied as both of the first two arguments.
            manager.showPromptDialog(activity, activity, lables, 0, 0);
        }
    }

}
