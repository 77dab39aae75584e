/*
 * A key listener for a row of code input boxes that handles the delete key. A box with one
 * character is cleared. An empty box moves focus to the box before it, found through the integer
 * tag on each box. It always returns false, so the key event still reaches the box's normal
 * handling.
 */
package com.nornenix.wifi160.activity.dialog;

import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;
import android.widget.EditText;

/**
 * 设置焦点和删除退格键
 */
final class CodeBackspaceListener implements OnKeyListener {
    /**
     * Kept only as a link to the dialog manager. onKey does not read it.
     */
    final DialogManager owner;
    /**
     * Indexed by each box's integer tag, so every box must carry a tag that is a valid index into
     * this array.
     */
    private final EditText[] codeBoxes;

    CodeBackspaceListener(DialogManager owner, EditText[] codeBoxes) {
        this.owner = owner;
        this.codeBoxes = codeBoxes;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // The listener must only be attached to EditText views, because v is cast to one.
        final EditText editText = (EditText) v;
        int focusIndex;
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            String value = editText.getText().toString();
            // 当前框内有一个字符则清空，为空则焦点移到上一个框
            if (value.length() == 1) {
                // Focus stays on this box, and it is emptied.
                editText.requestFocus();
                editText.setText("");
            } else if (value == null || "".equals(value)) {
                // The tag is unboxed as an int. A box without an Integer tag would fail here.
                int key = (Integer) editText.getTag();
                codeBoxes[key].requestFocus();
                // The previous index is key - 1, but never below 0. So tag 3 moves to 2, tag 1
                // moves to 0, and tag 0 stays on 0.
                if (key - 1 > 0) {
                    focusIndex = key - 1;
                } else {
                    focusIndex = 0;
                }
                codeBoxes[focusIndex].requestFocus();

            }
        }
        // Returning false leaves the delete key to the box's normal handling as well.
        return false;
    }
}
