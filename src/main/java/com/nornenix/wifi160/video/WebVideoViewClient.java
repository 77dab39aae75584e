/*
 * Keeps all navigation inside the WebView and selects the current video whenever a page finishes
 * loading.
 */
package com.nornenix.wifi160.video;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebVideoViewClient extends WebViewClient
{
	final WebVideoActivity activity;

	WebVideoViewClient(WebVideoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView view, String url)
	{
		super.onPageFinished(view, url);
		// 页面加载完成后播放所选的视频
		activity.selectCurrentVideo();
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		// Every URL, including links clicked in the page, is loaded in this WebView rather than
		// handed to another app.
		view.loadUrl(url);
		return true;
	}
}
