/*
 * Submit button listener for the Wi-Fi password dialog. It reads the password field's text at
 * click time and passes it to onMenuInput with type 1 and the row position, skipping the call if
 * the listener is null. It then dismisses the manager's current dialog.
 */
package com.nornenix.wifi160.activity.dialog;

import android.view.View;
import android.widget.EditText;

import com.nornenix.wifi160.activity.callback.ItemMenuListener;

final class WifiPasswordSubmitListener implements View.OnClickListener {
	final DialogManager owner; // 对应的DialogManager实例
	private final ItemMenuListener wifiListener; // WiFi项菜单监听器
	private final int type; // 类型，固定为 1
	private final int position; // 选择项的位置
	private final EditText passwordField; // 密码输入框
	private final boolean showPassword; // 是否显示密码输入区域

	WifiPasswordSubmitListener(DialogManager manager, ItemMenuListener listener, int index, EditText editText,
			boolean passwordVisible) {

		this.owner = manager;
		this.wifiListener = listener;
		this.type = 1;
		this.position = index;
		this.passwordField = editText;
		this.showPassword = passwordVisible;
	}

	@Override
	public final void onClick(View view) {
		// For example, row 2 with abc123 typed sends onMenuInput(1, 2, "abc123"); an empty field
		// sends an empty string.
		if (wifiListener != null) {
			// 调用Wi-Fi项菜单监听器，并传递类型、位置和输入的密码文本
			wifiListener.onMenuInput(type, position, passwordField.getText().toString());
		}
		// 如果对话框不为空，则关闭对话框
		if (owner.dialog != null) {
			owner.dialog.dismiss();
		}
	}
}
