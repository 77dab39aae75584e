/*
 * Cancel button listener for the password dialog from DialogManager.showWifiPasswordDialog; it
 * sends no callback and only dismisses the manager's current dialog.
 */
package com.nornenix.wifi160.activity.dialog;

import android.view.View;

final class CancelWifiPasswordListener implements View.OnClickListener {
	final DialogManager owner;

	CancelWifiPasswordListener(DialogManager manager) {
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
