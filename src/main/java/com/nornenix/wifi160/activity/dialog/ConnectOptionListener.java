/*
 * Connect button listener for the known-network dialog. On click it calls onMenuItemSelected(1, 1,
 * position) on the given listener, skipping the call if that listener is null, and then dismisses
 * the manager's current dialog. ForgetOptionListener differs only in passing 2 as the second
 * argument.
 */
package com.nornenix.wifi160.activity.dialog;

import android.view.View;

import com.nornenix.wifi160.activity.callback.ItemMenuListener;

final class ConnectOptionListener implements View.OnClickListener {
	final DialogManager owner; // 对应的DialogManager实例
	private final ItemMenuListener wifiListener; // WiFi项菜单监听器
	private final int type; // 类型，固定为 1
	private final int position; // 选择项的位置

	ConnectOptionListener(DialogManager manager, ItemMenuListener listener, int index) {
		this.owner = manager;
		this.wifiListener = listener;
		this.type = 1;
		this.position = index;
	}

	@Override
	public final void onClick(View view) {
		// 调用WiFi项菜单监听器，并传递类型、子选项 1 和位置
		if (wifiListener != null) {
			wifiListener.onMenuItemSelected(type, 1, position);
		}
		if (owner.dialog != null) {
			owner.dialog.dismiss();
		}
	}
}
