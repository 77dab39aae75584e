/*
 * Screen that shows a bundled HTML page from the app assets in a WebView beneath the shared title
 * bar. It sets the title, shows a back control that finishes the screen, hides the download/upload
 * area, enables JavaScript and then loads the page.
 */
package com.nornenix.wifi160.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.base.BaseActivity;

public class XsznActivity extends BaseActivity {

    private WebView webView;
    private TextView titleView = null;
    private LinearLayout backLayout = null;
    private RelativeLayout downloadUploadLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_xszn);
        // These lookups must come after setContentView, because findViewById finds nothing before
        // a layout is set.
        webView = (WebView) findViewById(R.id.wv1);

        titleView = (TextView) this.findViewById(R.id.title_name);
        titleView.setText(this.getString(R.string.menu_right_xszn));

        backLayout = (LinearLayout) findViewById(R.id.back);
        backLayout.setBackgroundResource(R.drawable.back);
        backLayout.setVisibility(View.VISIBLE);

        downloadUploadLayout = (RelativeLayout) findViewById(R.id.download_upload_relative);
        // The download/upload area belongs to the shared title layout and has no use on this page.
        downloadUploadLayout.setVisibility(View.GONE);

        backLayout.setOnClickListener(new XsznCloseClickListener(this));

        // 启用javascript
        webView.getSettings().setJavaScriptEnabled(true);

        webView.loadUrl("file:///android_asset/xszn/privacy.html");

    }

}
