/*
 * Forget button listener for the known-network dialog. On click it calls onMenuItemSelected(1, 2,
 * position), skipping the call if the listener is null, and then dismisses the manager's current
 * dialog. ConnectOptionListener is the same except that it passes 1 as the second argument.
 */
package com.nornenix.wifi160.activity.dialog;

import android.view.View;

import com.nornenix.wifi160.activity.callback.ItemMenuListener;

final class ForgetOptionListener implements View.OnClickListener {
	final DialogManager owner; // 对应的DialogManager实例
	private final ItemMenuListener wifiListener; // WiFi项菜单监听器
	private final int type; // 类型，固定为 1
	private final int position; // 选择项的位置

	ForgetOptionListener(DialogManager manager, ItemMenuListener listener, int index) {
		this.owner = manager;
		this.wifiListener = listener;
		this.type = 1;
		this.position = index;
	}

	@Override
	public final void onClick(View view) {
		// 调用WiFi项菜单监听器，并传递类型、子选项 2 和位置
		if (wifiListener != null) {
			wifiListener.onMenuItemSelected(type, 2, position);
		}
		if (owner.dialog != null) {
			owner.dialog.dismiss();
		}
	}
}
