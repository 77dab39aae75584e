/*
 * A text watcher for a six-box code entry. When a box receives one character, focus moves to the
 * next box, up to box 6. After every change it joins the text of all boxes, and once the total
 * reaches six characters it passes the code to the callback with index 0 and dismisses the owner's
 * dialog.
 */
package com.nornenix.wifi160.activity.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.nornenix.wifi160.activity.callback.CodeInputCallback;

/**
 * 输入完成之后的监听器
 */
final class CodeInputWatcher implements TextWatcher {
    final DialogManager owner;
    private final EditText box1;
    private final EditText box2;
    private final EditText box3;
    private final EditText box4;
    private final EditText box5;
    private final EditText box6;
    /**
     * The boxes whose text is joined in array order to form the code.
     */
    private final EditText[] boxes;
    /**
     * Always 0. It is the index passed to the callback.
     */
    private final int index;
    private final CodeInputCallback callback;
    /**
     * Always 1, so the length check below is always reached.
     */
    private final int state;

    CodeInputWatcher(DialogManager owner, EditText box1, EditText box2, EditText box3, EditText box4, EditText box5, EditText box6, EditText[] boxes, CodeInputCallback callback) {
        this.owner = owner;
        this.box1 = box1;
        this.box2 = box2;
        this.box3 = box3;
        this.box4 = box4;
        this.box5 = box5;
        this.box6 = box6;
        this.boxes = boxes;
        this.state = 1;
        this.callback = callback;
        this.index = 0;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Focus moves only when the changed box now holds exactly one character. Clearing a box
        // leaves focus where it is.
        if (s.toString().length() == 1) {
            // The box that has focus decides where focus goes next: box1 to box2, and so on up to
            // box5 to box6. Box6 keeps focus.
            if (box1.isFocused()) {
                box1.clearFocus();
                box2.requestFocus();
            } else if (box2.isFocused()) {
                box2.clearFocus();
                box3.requestFocus();
            } else if (box3.isFocused()) {
                box3.clearFocus();
                box4.requestFocus();
            } else if (box4.isFocused()) {
                box4.clearFocus();
                box5.requestFocus();
            } else if (box5.isFocused()) {
                box5.clearFocus();
                box6.requestFocus();
            } else if (box6.isFocused()) {

            }
        }
        // Joins all boxes in array order. For example, "1","2","3","4","5","" gives "12345", which
        // has length 5, so no callback is made yet.
        StringBuilder codeValue = new StringBuilder("");
        for (int i = 0; i < boxes.length; i++) {
            codeValue.append(boxes[i].getText().toString());
        }
        if (state == 1) {
            // Fires on any change that brings the joined text to six characters. This includes
            // edits to boxes other than the last.
            if (codeValue.length() == 6) {
                this.callback.onCodeInput(index, codeValue.toString());
                // Dismisses only if the owner's dialog is still set, and only after the callback
                // has received the code.
                if (owner.dialog != null) {
                    owner.dialog.dismiss();
                }
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
