/*
 * Confirm button listener for DialogManager.showPromptDialog. It reports onDialogResult(index,
 * true), where index is the type the dialog was opened with, and then dismisses the manager's
 * current dialog. The listener is called without a null check, so it must not be null.
 */
package com.nornenix.wifi160.activity.dialog;

import android.view.View;

import com.nornenix.wifi160.activity.callback.DialogResultListener;

final class PromptConfirmListener implements View.OnClickListener {
	final DialogManager owner; // 对应的DialogManager实例
	private final DialogResultListener promptListener; // 提示框结果监听器
	private final int index; // 索引

	PromptConfirmListener(DialogManager manager, DialogResultListener listener, int index) {
		this.owner = manager;
		this.promptListener = listener;
		this.index = index;
	}

	/**
	 * 点击时回调结果并关闭对话框
	 */
	@Override
	public final void onClick(View view) {
		// 调用提示框结果监听器，并传递索引和点击结果
		promptListener.onDialogResult(index, true);
		// 如果对话框不为空，则关闭对话框
		if (owner.dialog != null) {
			owner.dialog.dismiss();
		}
	}
}
