/*
 * Close button listener for the network status dialog from DialogManager.showWifiStatusDialog; it
 * dismisses the manager's current dialog without reporting anything.
 */
package com.nornenix.wifi160.activity.dialog;

import android.view.View;

final class CloseDialogListener implements View.OnClickListener {
	final DialogManager owner; // 对应的DialogManager实例

	CloseDialogListener(DialogManager manager) {
		this.owner = manager;
	}

	/**
	 * 点击时关闭对话框
	 */
	@Override
	public final void onClick(View view) {
		if (owner.dialog != null) {
			owner.dialog.dismiss();
		}
	}
}
