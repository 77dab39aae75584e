/*
 * Action button listener for the network status dialog: calls onNetworkAction(-1, position),
 * skipping the call if the listener is null, and then dismisses the manager's current dialog.
 */
package com.nornenix.wifi160.activity.dialog;

import android.view.View;

import com.nornenix.wifi160.activity.callback.NetworkActionListener;

final class SelectItemClickListener implements View.OnClickListener {
	final DialogManager owner; // 对应的DialogManager实例
	private final NetworkActionListener item; // WiFi管理监听器
	private final int code; // 操作代码，固定为 -1
	private final int position; // 选择项的位置

	SelectItemClickListener(DialogManager manager, NetworkActionListener listener, int index) {
		this.owner = manager;
		this.item = listener;
		// Fixed value, so a click on the dialog opened for row 3 sends onNetworkAction(-1, 3).
		this.code = -1;
		this.position = index;
	}

	@Override
	public final void onClick(View view) {
		if (item != null) {
			item.onNetworkAction(code, position);
		}
		if (owner.dialog != null) {
			owner.dialog.dismiss();
		}
	}
}
