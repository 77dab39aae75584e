/*
 * Shows the about page. onCreate fills the shared header by showing the back button, setting the
 * title and hiding the upload/download block, then makes this activity the click listener for back
 * and three contact rows. onClick switches on the view id. Back finishes the page, and the web and
 * forum rows hand fixed addresses to ACTION_VIEW so another app opens them. The phone row hands a
 * fixed number to ACTION_DIAL, which opens the dialer with the number filled in without placing
 * the call.
 */
package com.nornenix.wifi160.activity.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.base.BaseActivity;

/**
 * 关于我们页
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout backButton = null; // 返回按钮
	private TextView titleView = null;// 页面抬头标题

	private RelativeLayout uploadLayout;// 放置上传下载按钮的layout

	private LinearLayout webLayout; // 官网按钮区域
	private LinearLayout bbsLayout; // 论坛按钮区域
	private LinearLayout phoneLayout; // 拨打电话按钮区域

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.about_us);

		this.backButton = (LinearLayout) this.findViewById(R.id.back);
		this.backButton.setBackgroundResource(R.drawable.back);
		this.backButton.setVisibility(View.VISIBLE);

		this.titleView = (TextView) this.findViewById(R.id.title_name);
		this.titleView.setText(this.getString(R.string.menu_right_about));

		uploadLayout = (RelativeLayout) findViewById(R.id.download_upload_relative);
		// The header layout carries an upload/download area that this page gives no listener, so
		// it is hidden.
		uploadLayout.setVisibility(View.GONE);

		webLayout = (LinearLayout) findViewById(R.id.activity_about_llt_web);
		bbsLayout = (LinearLayout) findViewById(R.id.activity_about_llt_bbs);
		phoneLayout = (LinearLayout) findViewById(R.id.activity_about_llt_phone);

		webLayout.setOnClickListener(this);
		bbsLayout.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.activity_about_llt_web: // 进入官方网站
			Intent intent = new Intent();
			intent.setData(Uri.parse("http://www.vendor.example/"));
			intent.setAction(Intent.ACTION_VIEW);
			startActivity(intent);
			break;
		case R.id.activity_about_llt_bbs: // 进入论坛
			Intent intent1 = new Intent();
			intent1.setData(Uri.parse("http://forum.vendor.example/"));
			intent1.setAction(Intent.ACTION_VIEW);
			startActivity(intent1);
			break;
		case R.id.activity_about_llt_phone: // 拨打电话
			// ACTION_DIAL only prefills the dialer, so no call permission is needed.
			Intent intent2 = new Intent(Intent.ACTION_DIAL);
			intent2.setData(Uri.parse("tel:0000-00000000"));
			startActivity(intent2);
			break;

		}
	}

}
