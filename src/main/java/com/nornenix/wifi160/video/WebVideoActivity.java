/*
 * Plays a list of videos through a bundled web page. onCreate reads the video array and starting
 * index from the Intent, configures the WebView and loads video.html. When the page finishes
 * loading, WebVideoViewClient calls selectCurrentVideo, which passes the current URL to the page's
 * select function. The forward and next buttons move currentIndex within the array and select
 * again. WebVideoChromeClient uses the shared layout and customView fields to swap the page for a
 * fullscreen view, and onKeyDown checks customView before letting back navigate the WebView
 * history.
 */
package com.nornenix.wifi160.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nornenix.wifi160.R;

import java.io.File;

public class WebVideoActivity extends Activity implements View.OnClickListener
{
	public static String videoDir = Environment.getExternalStorageDirectory().getPath() + File.separator + "160WiFi"
			+ File.separator + "video";

	private static String webviewParam = "DDDDDD";

	private WebView webView;
	private View forwardButton;
	private View nextButton;

	/**
	 * Package-private so WebVideoChromeClient can swap these layouts; customView is non-null only
	 * while a fullscreen view is shown.
	 */
	RelativeLayout contentLayout;
	RelativeLayout fullscreenLayout;
	View customView;
	WebChromeClient.CustomViewCallback customViewCallback;

	private VideoItem[] videos;

	/**
	 * Index into videos. onClick keeps it between 0 and videos.length - 1, but the starting value
	 * is the index extra as sent.
	 */
	int currentIndex = 0;
	boolean nativeMode = false;

	/**
	 * A message with what 0 shows a toast through WebVideoMessageCallback; other codes are
	 * ignored.
	 */
	private Handler handler = new Handler(new WebVideoMessageCallback(this));

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.video_activity);

		forwardButton = findViewById(R.id.forwared);
		nextButton = findViewById(R.id.next);
		forwardButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);

		webView = (WebView) findViewById(R.id.webview);
		contentLayout = (RelativeLayout) findViewById(R.id.content);
		fullscreenLayout = (RelativeLayout) findViewById(R.id.fullscreenContent);

		Intent intent = getIntent();
		// Casting to Object[] and then casting each element accepts the array whatever its runtime
		// component type.
		Object[] objs = (Object[]) intent.getSerializableExtra("urls");
		videos = new VideoItem[objs.length];
		for (int i = 0; i < objs.length; i++)
		{
			videos[i] = (VideoItem) objs[i];
		}
		currentIndex = intent.getIntExtra("index", 0);
		nativeMode = intent.getBooleanExtra("isNative", false);

		WebSettings webSettings = webView.getSettings();

		webSettings.setBuiltInZoomControls(false);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setAppCacheEnabled(true);
		// Cached content is used whenever it is present, even if stale; the network is used only
		// on a miss.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webSettings.setAppCachePath(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
				+ "mycache");
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSaveFormData(true);
		webSettings.setJavaScriptEnabled(true);

		// The clients are set before loading, so onPageFinished fires for the first page and
		// selects the starting video.
		webView.setWebViewClient(new WebVideoViewClient(this));
		webView.setWebChromeClient(new WebVideoChromeClient(this));
		webView.addJavascriptInterface(new AndroidBridge(this), "myandroid");
		webView.loadUrl("file:///android_asset/video.html");
	}

	@SuppressLint("NewApi")
	@Override
	protected void onDestroy()
	{
		if (this.fullscreenLayout.getChildCount() > 0)
		{
			this.fullscreenLayout.removeAllViews();
			this.customView = null;
		}
		webView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		// The pause reaches the WebView before the activity's own pause, and in onResume the
		// WebView resumes after the activity does.
		webView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		webView.onResume();
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.forwared:
		{
			// For example, with two videos at index 1, forward moves to 0 and selects videos[0];
			// at index 0 only a toast is shown.
			if (currentIndex == 0)
			{
				Resources rc = getResources();
				String msg = rc.getString(R.string.current_is_first);
				Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
			}
			else
			{
				currentIndex = currentIndex - 1;
				webView.loadUrl("javascript:select('" + toJsStringContent(videos[currentIndex].getUrl()) + "')");
				System.out.println(videos[currentIndex].getUrl());
			}

		}
			break;
		case R.id.next:
		{
			// At the last index only a toast is shown; otherwise the index advances by one.
			if (currentIndex == videos.length - 1)
			{
				Resources rc = getResources();
				String msg = rc.getString(R.string.current_is_final);
				Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
			}
			else
			{
				currentIndex++;
				webView.loadUrl("javascript:select('" + toJsStringContent(videos[currentIndex].getUrl()) + "')");
				System.out.println(videos[currentIndex].getUrl());
			}

		}
			break;
		}

	}

	/**
	 * Called by WebVideoViewClient after every page load.
	 */
	void selectCurrentVideo()
	{
		webView.loadUrl("javascript:select('" + toJsStringContent(videos[currentIndex].getUrl()) + "')");
	}

	private static String toJsStringContent(String value)
	{
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == ':' || c == '/'
					|| c == '.' || c == '-' || c == '_')
			{
				sb.append(c);
			}
			else
			{
				String hex = Integer.toHexString(c);
				sb.append("\\u");
				for (int j = hex.length(); j < 4; j++)
				{
					sb.append('0');
				}
				sb.append(hex);
			}
		}
		return sb.toString();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{

		// Back goes to the previous page only when no fullscreen view is shown and there is
		// history; otherwise the default handling applies.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (this.customView == null) && this.webView.canGoBack())
		{
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
