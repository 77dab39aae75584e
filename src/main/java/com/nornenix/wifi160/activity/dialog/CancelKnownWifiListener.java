/*
 * Cancel button listener for the known-network dialog built by DialogManager.showKnownWifiDialog;
 * it reports nothing and only dismisses the manager's current dialog, if there is one.
 */
package com.nornenix.wifi160.activity.dialog;

import android.view.View;

final class CancelKnownWifiListener implements View.OnClickListener {
	final DialogManager owner; // 对应的DialogManager实例

	CancelKnownWifiListener(DialogManager manager) {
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
