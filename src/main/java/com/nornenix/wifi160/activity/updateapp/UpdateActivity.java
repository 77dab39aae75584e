/*
 * Shows the installed version and checks for a newer one as soon as it is created.
 * CheckUpdateThread fills versionInfo and posts a code to handler, and UpdateHandler then updates
 * newContentText and checkUpdateButton. UpdateClickListener handles the back and check buttons
 * using the same package-visible fields.
 */
package com.nornenix.wifi160.activity.updateapp;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.util.DeviceUtils;

/**
 * 更新App
 * 
 */
public class UpdateActivity extends BaseActivity {
	// 返回按钮
	private LinearLayout backButton;
	// 标题
	private TextView titleText = null;
	// 版本信息
	UpdateInfo versionInfo = null;
	
	// 版本名称
	private TextView versionText;
	// 新版本内容
	TextView newContentText;
	// 检测更新按钮
	Button checkUpdateButton;
	
	private LinearLayout mainLayout;
	
	private RelativeLayout downloadLayout;

	// 更新处理
	Handler handler = new UpdateHandler(this);
	//判断activity当前状态
	boolean checking = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.advice_main);
		try {
			showLoading(getString(R.string.are_test_version));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		backButton = (LinearLayout) findViewById(R.id.back);
		backButton.setBackgroundResource(R.drawable.back);
		backButton.setVisibility(View.VISIBLE);

		titleText = (TextView) this.findViewById(R.id.title_name);
		titleText.setText(getString(R.string.menu_right_checkupdate));

		versionText = (TextView) findViewById(R.id.current_vertion);
		versionText.setText(DeviceUtils.getVersionName(UpdateActivity.this));
		newContentText = (TextView) findViewById(R.id.new_content);
		checkUpdateButton = (Button) findViewById(R.id.check_update);
		// Tag 0 means not yet clicked; UpdateClickListener changes it to 1 on the first acting
		// click.
		checkUpdateButton.setTag(0);
		mainLayout = (LinearLayout) findViewById(R.id.main_layout);
		downloadLayout = (RelativeLayout) findViewById(R.id.download_upload_relative);
		downloadLayout.setVisibility(View.GONE);
		
		backButton.setOnClickListener(new UpdateClickListener(this , (byte)0));
		checkUpdateButton.setOnClickListener(new UpdateClickListener(this , (byte)0));
		// Started while the loading indicator is up; UpdateHandler dismisses the indicator once a
		// code arrives.
		new CheckUpdateThread(this).start();
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
