/*
 * A click listener that reports index 0 with the result true to the callback, then dismisses the
 * owner's dialog if one is set.
 */
package com.nornenix.wifi160.activity.dialog;

import android.view.View;
import android.view.View.OnClickListener;

import com.nornenix.wifi160.activity.callback.DialogResultListener;

/**
 * 通过callback发送选择的index序号
 */
final class SelectTrueListener implements OnClickListener {
    final DialogManager owner;
    private final DialogResultListener callback;
    private final int index;

    SelectTrueListener(DialogManager owner, DialogResultListener callback) {
        this.owner = owner;
        this.callback = callback;
        this.index = 0;
    }

    @Override
    public final void onClick(View v) {
        // The index is always 0 and the result always true. The callback runs before the dialog
        // closes.
        this.callback.onDialogResult(this.index, true);
        if (owner.dialog != null) {
            owner.dialog.dismiss();
        }
    }
}
