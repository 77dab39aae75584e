/*
 * A click listener for the fourth option of a popup menu. It calls the callback with the item
 * value given to its constructor and action number 4, then closes that popup. It closes the popup
 * it was given, not the owner's dialog.
 */
package com.nornenix.wifi160.activity.dialog;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

import com.nornenix.wifi160.activity.callback.FileActionListener;

/**
 * 多个按钮的选择监听器
 */
final class PopupOption4Listener implements OnClickListener {
    final DialogManager owner;
    private final FileActionListener callback;
    private final int value;
    private final PopupWindow popup;

    PopupOption4Listener(DialogManager owner, FileActionListener callback, int value, PopupWindow popup) {
        this.owner = owner;
        this.callback = callback;
        this.value = value;
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        // The callback runs before the popup is dismissed. Action number 4 is fixed for this
        // listener.
        callback.onItemAction(this.value, 4);
        popup.dismiss();
    }
}
