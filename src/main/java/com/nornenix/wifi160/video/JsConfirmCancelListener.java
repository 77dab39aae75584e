/*
 * Handles the Cancel button of the dialog that WebVideoChromeClient shows for a page confirm;
 * cancelling the JsResult makes the page's confirm call return false.
 */
package com.nornenix.wifi160.video;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmCancelListener implements DialogInterface.OnClickListener
{
	final WebVideoChromeClient owner;
	private final JsResult result;

	JsConfirmCancelListener(WebVideoChromeClient owner, JsResult result)
	{
		this.owner = owner;
		this.result = result;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		result.cancel();
	}
}
