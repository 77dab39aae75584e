/*
 * Caps the Wi-Fi password field at 64 characters. onTextChanged records the edited text. Once that
 * text is longer than 64, afterTextChanged deletes the character just before the cursor and writes
 * the shortened text back into the field.
 */
package com.nornenix.wifi160.activity.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class PasswordLengthWatcher implements TextWatcher {
	final DialogManager owner; // 对应的DialogManager实例
	private final EditText passwordField; // 密码输入框

	PasswordLengthWatcher(DialogManager manager, EditText editText) {
		this.owner = manager;
		this.passwordField = editText;
	}

	private CharSequence lastText; // 记录最近一次输入的文本内容
	private int selectionStart; // 记录文本选择的起始位置
	private int selectionEnd; // 记录文本选择的结束位置

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// 将当前输入的文本保存到lastText变量中
		lastText = s;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		int length = s.length();
		// 获取文本选择的起始位置和结束位置
		selectionStart = passwordField.getSelectionStart();
		// Read after the edit. For one character typed at the end of a 64-character password,
		// start and end are both 65, so delete(64, 65) removes that character.
		selectionEnd = passwordField.getSelectionEnd();

		// 如果最近输入的文本不为null，并且长度超过 64
		if ((lastText != null) && (lastText.length() > 64)) {
			// 删除超出范围的文本部分
			s.delete(selectionStart - 1, selectionEnd);
			// setText re-enters this watcher; with the text back at 64 characters the length check
			// fails and nothing more is removed.
			int tempSelection = selectionEnd;

			// 更新密码框的文本内容
			passwordField.setText(s);

			// 恢复光标位置
			passwordField.setSelection(tempSelection);
		}
	}
}
