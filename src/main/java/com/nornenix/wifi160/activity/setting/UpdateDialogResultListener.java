/*
 * Bridges the update prompt back to the menu. On the confirm button it asks the handler's activity
 * to install or download the update; cancel does nothing.
 */
package com.nornenix.wifi160.activity.setting;

import com.nornenix.wifi160.activity.callback.DialogResultListener;

final class UpdateDialogResultListener implements DialogResultListener {
	final MenuMessageHandler messageHandler;
	
	UpdateDialogResultListener(MenuMessageHandler menumessagehandler){
		messageHandler = menumessagehandler;
	}
	
	public final void onDialogResult(int resultCode, boolean isOkButton) {
		if (isOkButton){
			messageHandler.activity.installOrDownloadUpdate();
		}
	}

}
