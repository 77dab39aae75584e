/*
 * Hosts the phone-side upload screens as five pager pages, images, video, music, documents and
 * other files, each a child activity started through a LocalActivityManager and shown by its decor
 * view. Listeners given this activity handle tab label clicks and page changes. The title bar
 * indicator shows the pending task count and opens either the network pager or the download
 * manager. A back press on the other-files page is decided from OtherManagerActivity's static
 * currentPath and isGoingBack.
 */
package com.nornenix.wifi160.activity.file;

import android.annotation.SuppressLint;
import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.adapter.ViewArrayPagerAdapter;
import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.activity.download.NetViewPagerActivity;
import com.nornenix.wifi160.activity.upanddown.UploadDocumentFileExpListviewActivity;
import com.nornenix.wifi160.activity.upanddown.UploadImageFileExpListviewActivity;
import com.nornenix.wifi160.activity.upanddown.UploadMusicFileExpListviewActivity;
import com.nornenix.wifi160.activity.upanddown.UploadVideoFileExpListviewActivity;
import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.util.DeviceUtils;

import java.util.ArrayList;

/**
 * 手机上传文件管理界面
 * 
 */
@SuppressLint("NewApi")
public class UploadManagerActivity extends BaseActivity implements
		View.OnClickListener {
	private Context activityContext = null;
	TextView imageTabText, videoTabText, musicTabText, documentTabText,
			otherTabText;
	private LocalActivityManager localActivityManager = null;
	ViewPager viewPager = null;
	private TabHost tabHost = null;
	/**
	 * Compared with 4 in onKeyDown, the index of the other-files page.
	 */
	int selectedTab = 0;
	private LinearLayout backButton = null;// 返回按钮
	private TextView titleText = null;// 导航栏文字
	private RelativeLayout downloadUploadLayout = null;// 下载布局
	private ImageView downloadIcon = null;// 提示下载的图片
	private TextView downloadCountText = null;// 提示下载数量的文字

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.download_upload_relative:
			// With tasks pending it opens the network pager, otherwise the download manager.
			if (AppContext.getTaskCount() > 0) {
				this.startActivity(new Intent(this, NetViewPagerActivity.class));
			} else {
				this.startActivity(new Intent(this,
						DownloadManagerActivity.class));
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.upload_manager);

		// finish() does not end onCreate, so the setup below still runs before the screen closes.
		if (!DeviceUtils.isSdCardMounted()) {
			Toast.makeText(getApplicationContext(),
					getString(R.string.sdcarderror), Toast.LENGTH_LONG).show();
			this.finish();
		}

		activityContext = this;
		// The true argument is single mode, keeping at most one child activity resumed;
		// dispatchCreate passes the saved state to the children.
		localActivityManager = new LocalActivityManager(this, true);
		localActivityManager.dispatchCreate(bundle);

		IntentFilter filter = new IntentFilter();
		filter.addAction(AppConstants.netAyCountKey);
		registerReceiver(refreshReceiver, filter);

		imageTabText = (TextView) this.findViewById(R.id.text1);
		videoTabText = (TextView) this.findViewById(R.id.text2);
		musicTabText = (TextView) this.findViewById(R.id.text3);
		documentTabText = (TextView) this.findViewById(R.id.text4);
		otherTabText = (TextView) this.findViewById(R.id.text5);

		// The first label starts highlighted to match the pager's initial page 0.
		imageTabText.setTextColor(Color.parseColor("#49e3ff"));
		imageTabText.setOnClickListener(new TabClickListener(this, 0));
		videoTabText.setOnClickListener(new TabClickListener(this, 1));
		musicTabText.setOnClickListener(new TabClickListener(this, 2));
		documentTabText.setOnClickListener(new TabClickListener(this, 3));
		otherTabText.setOnClickListener(new TabClickListener(this, 4));

		viewPager = (ViewPager) this.findViewById(R.id.viewpage);

		ArrayList<View> views = new ArrayList<View>();
		Intent intent = new Intent(activityContext,
				UploadImageFileExpListviewActivity.class);
		// Aliases A to E name the children and the pager keeps this order, so page 4 is
		// OtherManagerActivity.
		views.add(startTabActivity("A", intent));
		intent = new Intent(activityContext,
				UploadVideoFileExpListviewActivity.class);
		views.add(startTabActivity("B", intent));
		intent = new Intent(activityContext, UploadMusicFileExpListviewActivity.class);
		views.add(startTabActivity("C", intent));
		intent = new Intent(activityContext,
				UploadDocumentFileExpListviewActivity.class);
		views.add(startTabActivity("D", intent));
		intent = new Intent(activityContext, OtherManagerActivity.class);
		views.add(startTabActivity("E", intent));
		ViewArrayPagerAdapter pagerAdapter = new ViewArrayPagerAdapter(views);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new TabPageChangeListener2(this));

		backButton = (LinearLayout) this.findViewById(R.id.back);
		backButton.setBackgroundResource(R.drawable.back);
		backButton.setVisibility(View.VISIBLE);

		titleText = (TextView) this.findViewById(R.id.title_name);
		titleText.setText(this.getString(R.string.upload_files));

		backButton.setOnClickListener(this);

		downloadUploadLayout = (RelativeLayout) this
				.findViewById(R.id.download_upload_relative);
		downloadUploadLayout.setVisibility(View.VISIBLE);
		downloadCountText = (TextView) this
				.findViewById(R.id.download_count_textview);
		downloadIcon = (ImageView) this.findViewById(R.id.download_image);
		downloadUploadLayout.setOnClickListener(this);
	}

	private View startTabActivity(String alias, Intent intent) {
		// The child's window decor view becomes the pager page.
		return localActivityManager.startActivity(alias, intent).getDecorView();
	}

	private BroadcastReceiver refreshReceiver = new UploadReceiver(this);

	/**
	 * 在onDestory的时候将广播解除
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onDestroy() {
		System.out.println("viewpager的ondestroy方法");
		unregisterReceiver(refreshReceiver);
		// Children are destroyed with the host, with isFinishing telling them whether this is a
		// final close.
		localActivityManager.dispatchDestroy(isFinishing());
		super.onDestroy();
	}

	@Override
	public void onResume() {
		refreshDownloadIndicator();
		super.onResume();
	}

	/**
	 * 设置下载的UI显示
	 */
	final void refreshDownloadIndicator() {
		// e.g. 3 pending tasks show "3" with the upload and download icon; 0 hides the count.
		if (AppContext.getTaskCount() == 0) {
			downloadCountText.setVisibility(View.GONE);
			downloadIcon.setBackgroundResource(R.drawable.clipboard_download);
		} else {
			downloadCountText.setVisibility(View.VISIBLE);
			downloadCountText.setText(String.valueOf(AppContext.getTaskCount()));
			downloadIcon
					.setBackgroundResource(R.drawable.upload_download_icon);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only a first back press on page 4 gets special handling; other keys and pages use the
		// default.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0 && selectedTab == 4) {
			// 如果其他文件管理界面的文件路径为根目录并且没有点击返回按钮则就直接退出其他管理界面，否则就返回到上一个目录
			if (OtherManagerActivity.currentPath
					.equals(AppConstants.externalStoragePath)
					&& !OtherManagerActivity.isGoingBack) {
				return super.onKeyDown(keyCode, event);
			}
			// 如果其他管理界面的文件路径不在根目录下的时候通过发送广播来通知内容有变化
			if (OtherManagerActivity.currentPath
					.equals(AppConstants.externalStoragePath)
					&& OtherManagerActivity.isGoingBack) {
				// Back has already climbed to the root: the flag is cleared and the press
				// consumed, so the next back at the root closes the screen.
				OtherManagerActivity.isGoingBack = false;
				return false;
			} else if (!OtherManagerActivity.isGoingBack) {
				// Below the root and not climbing, the change is announced with the
				// uploadFilePathKey action that OtherManagerActivity registers its receiver for.
				Intent intent = new Intent();
				intent.setAction(AppConstants.uploadFilePathKey);
				sendBroadcast(intent);
				return false;
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
		// Below the root with isGoingBack set, the press is consumed and no broadcast is sent.
		return false;
	}
}
