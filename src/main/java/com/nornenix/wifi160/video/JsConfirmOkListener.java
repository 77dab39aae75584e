/*
 * Handles the OK button of the dialog that WebVideoChromeClient shows for a page confirm;
 * confirming the JsResult makes the page's confirm call return true.
 */
package com.nornenix.wifi160.video;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmOkListener implements DialogInterface.OnClickListener
{
	final WebVideoChromeClient owner;
	private final JsResult result;

	JsConfirmOkListener(WebVideoChromeClient owner, JsResult result)
	{
		this.owner = owner;
		this.result = result;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		result.confirm();
	}
}
