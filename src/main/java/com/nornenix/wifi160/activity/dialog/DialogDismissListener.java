/*
 * A click listener that closes the dialog the owner holds when the click happens.
 */
package com.nornenix.wifi160.activity.dialog;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 通用关闭按钮监听器
 */
final class DialogDismissListener implements OnClickListener {
    final DialogManager owner;

    DialogDismissListener(DialogManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Reads owner.dialog when the click happens, so it closes whatever dialog the owner holds
        // at that moment.
        owner.dialog.dismiss();
    }
}
