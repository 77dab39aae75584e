/*
 * Connects the WebView's browser events to WebVideoActivity. Page alerts and confirms become
 * non-cancelable dialogs resolved by the Js listener classes, and progress and title go to the
 * window. Fullscreen requests swap contentLayout for fullscreenLayout, using the activity's
 * customView and customViewCallback fields.
 */
package com.nornenix.wifi160.video;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebVideoChromeClient extends WebChromeClient
{
	final WebVideoActivity activity;

	WebVideoChromeClient(WebVideoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onHideCustomView()
	{
		// There is nothing to undo when no fullscreen view is shown.
		if (this.activity.customView == null)
		{
			return;
		}

		// The custom view is removed before the callback is told it was hidden.
		this.activity.customView.setVisibility(View.GONE);
		this.activity.fullscreenLayout.removeView(this.activity.customView);
		// Clearing customView lets onKeyDown use the back key for WebView history again.
		this.activity.customView = null;
		this.activity.fullscreenLayout.setVisibility(View.GONE);
		this.activity.customViewCallback.onCustomViewHidden();

		this.activity.contentLayout.setVisibility(View.VISIBLE);
		// Orientation 1 and clearing flag 1024 undo the orientation request and the flag set in
		// onShowCustomView.
		this.activity.setRequestedOrientation(1);
		this.activity.getWindow().clearFlags(1024);
	}

	@Override
	public final boolean onJsAlert(WebView view, String url, String message, JsResult result)
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(activity);
		alert.setTitle("Alert");
		alert.setMessage(message);
		alert.setPositiveButton(android.R.string.ok, new JsAlertClickListener(this, result));
		// Non-cancelable, so the dialog closes only through its button, which resolves the
		// JsResult.
		alert.setCancelable(false);
		alert.create();
		alert.show();
		// Returning true tells the WebView that this client handles the dialog.
		return true;
	}

	@Override
	public final boolean onJsConfirm(WebView view, String url, String message, JsResult result)
	{
		AlertDialog.Builder confirm = new AlertDialog.Builder(activity);
		confirm.setTitle("confirm");
		confirm.setMessage(message);
		confirm.setPositiveButton(android.R.string.ok, new JsConfirmOkListener(this, result));
		confirm.setNegativeButton(android.R.string.cancel, new JsConfirmCancelListener(this, result));
		confirm.setCancelable(false);
		confirm.create();
		confirm.show();
		return true;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress)
	{
		// Page progress from 0 to 100 is multiplied by 100 to fit the window's 0 to 10000 range,
		// so 42 becomes 4200.
		activity.getWindow().setFeatureInt(Window.FEATURE_PROGRESS, newProgress * 100);
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public final void onReceivedTitle(WebView view, String title)
	{
		activity.setTitle(title);
		super.onReceivedTitle(view, title);
	}

	@Override
	public final void onShowCustomView(View view, CustomViewCallback callback)
	{
		this.activity.contentLayout.setVisibility(View.GONE);

		// When a fullscreen view is already shown, the stored callback is told it was hidden and
		// the new view is not added.
		if (activity.customView != null)
		{
			activity.customViewCallback.onCustomViewHidden();
		}
		else
		{
			activity.fullscreenLayout.addView(view);
			activity.customView = view;
			activity.customViewCallback = callback;
			activity.fullscreenLayout.setVisibility(View.VISIBLE);
			activity.setRequestedOrientation(0);
			activity.getWindow().addFlags(1024);
		}
	}

}
