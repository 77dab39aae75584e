/*
 * An item click listener for a dialog list that always reports index 1 with the clicked position.
 * It then dismisses the owner's dialog if one is set.
 */
package com.nornenix.wifi160.activity.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.nornenix.wifi160.activity.callback.OptionSelectListener;

/**
 * 下拉选框选择事件监听器
 */
final class ItemSelectListener implements OnItemClickListener {
    final DialogManager owner;
    private final OptionSelectListener callback;
    private final int index;

    ItemSelectListener(DialogManager owner, OptionSelectListener callback) {
        this.owner = owner;
        this.callback = callback;
        // Fixed at 1. Callbacks that share this listener type cannot tell the lists apart by
        // index.
        this.index = 1;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the row position as given by the AdapterView, then closes the owner's dialog if
        // it exists.
        this.callback.onSelected(this.index, position);
        if (owner.dialog != null) {
            owner.dialog.dismiss();
        }
    }
}
