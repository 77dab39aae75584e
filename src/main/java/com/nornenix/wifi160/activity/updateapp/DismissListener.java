/*
 * Closes the dialog currently held by the owning UpdateChecker when clicked, and does nothing if
 * no dialog was created.
 */
package com.nornenix.wifi160.activity.updateapp;

import android.view.View;

/**
 * 关闭更新提示对话框
 * 
 */
final class DismissListener implements View.OnClickListener {

	
	final UpdateChecker owner;
	
	DismissListener(UpdateChecker updateChecker){
		this.owner = updateChecker ;
	}
	
	public void onClick(View arg0) {
		if (owner.dialog != null) {
			owner.dialog.dismiss();
		}
	}
}
