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
        // BaseActivity's shared task list: with no PC chosen, the click does
        // nothing.
        if (!DownloadMusicFileExpListviewActivity.taskList.isEmpty()) {
            DialogManager manager = new DialogManager();
            // Labels in the order message, title, confirm, cancel.
            String[] lables={activity.getString(R.string.isDelchoose),activity.getString(R.string.dialog_tips),
            activity.getString(R.string.btn_ok),activity.getString(R.string.btn_cancel)};
           // The activity handles the confirm callback; nothing is deleted here.
           manager.showPromptDialog(activity, activity, lables, 0, 0);
        }
    }

}
