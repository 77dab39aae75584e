/*
 * Switches the Wi-Fi password field between shown and masked text when the show-password box in
 * DialogManager.showWifiPasswordDialog changes. Checked applies the visible-password input type
 * and unchecked the masked text type. In both cases the field's selection is then collapsed to its
 * current end.
 */
package com.nornenix.wifi160.activity.dialog;

import android.text.InputType;
import android.widget.CompoundButton;
import android.widget.EditText;

final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
	final DialogManager owner; // 对应的DialogManager实例
	private final EditText passwordField; // 密码输入框

	PasswordVisibilityListener(DialogManager manager, EditText editText) {
		this.owner = manager;
		this.passwordField = editText;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// 复选框状态改变时，根据复选框的选中状态设置输入框的输入类型
		if (isChecked) {
			// 如果复选框被选中，则设置输入框为可见密码类型
			passwordField.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			// 如果复选框未被选中，则设置输入框为隐藏密码类型
			passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}

		// 设置输入框的光标位置到末尾，确保光标位于输入框的末尾
		passwordField.setSelection(passwordField.getSelectionEnd());
	}
}
