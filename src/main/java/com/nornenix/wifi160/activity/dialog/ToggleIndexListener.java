/*
 * A click listener that reports the index given to its constructor with the result false to the
 * callback. It then dismisses the owner's dialog if one is set.
 */
package com.nornenix.wifi160.activity.dialog;

import android.view.View;
import android.view.View.OnClickListener;

import com.nornenix.wifi160.activity.callback.DialogResultListener;

/**
 * 通过callback发送选择的index序号 在 false 中
 */
final class ToggleIndexListener implements OnClickListener {
    final DialogManager owner;
    private final DialogResultListener callback;
    private final int index;

    ToggleIndexListener(DialogManager owner, DialogResultListener callback, int index) {
        this.owner = owner;
        this.callback = callback;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        // The result is always false. Only the index changes from one instance to another.
        this.callback.onDialogResult(this.index, false);
        if (owner.dialog != null) {
            owner.dialog.dismiss();
        }
    }
}
