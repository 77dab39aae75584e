/*
 * Handles the OK button of the dialog that WebVideoChromeClient shows for a page alert; confirming
 * the JsResult lets the page's alert call return.
 */
package com.nornenix.wifi160.video;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsAlertClickListener implements DialogInterface.OnClickListener
{
	final WebVideoChromeClient owner;
	private final JsResult result;

	JsAlertClickListener(WebVideoChromeClient owner, JsResult result)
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
