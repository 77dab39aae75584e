/*
 * Hosts three embedded activities as pager pages under a row of tab labels, with a cursor image
 * beneath the selected label. Each page is started through a LocalActivityManager, and its
 * window's decor view becomes the page. Tab clicks move the pager, and the page listener then
 * recolors the labels, moves the cursor and decides whether the clear-records layout shows.
 * Broadcasts handled by DeleteIconReceiver set that layout and deleteIconVisible, and confirming
 * the clear prompt sends the AllDelete broadcast.
 */
package com.nornenix.wifi160.activity.upanddown;

import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.activity.callback.DialogResultListener;
import com.nornenix.wifi160.activity.dialog.DialogManager;
import com.nornenix.wifi160.activity.download.DownloadActivity;
import com.nornenix.wifi160.activity.download.UploadActivity;
import com.nornenix.wifi160.activity.setting.DownloadFileSelectActivity;
import com.nornenix.wifi160.activity.widget.CustomViewPager;
import com.nornenix.wifi160.adapter.ViewArrayPagerAdapter;

import java.util.ArrayList;

public class NetFileManagerActivity extends BaseActivity implements
		View.OnClickListener, DialogResultListener {

	private LinearLayout backButton = null;
	private TextView titleView = null;

	/**
	 * These package-private fields are read and written by TabClickListener, TabPageChangeListener
	 * and DeleteIconReceiver.
	 */
	ImageView cursorImage;
	TextView waveTab;
	TextView imageTab;
	TextView documentTab;
	RelativeLayout downloadUploadLayout;
	private TextView downloadCountView;
	int indicatorStartX = 0;
	int indicatorEndX = 0;
	int currentTab = 0;
	private int tabWidth;

	private LocalActivityManager localActivityManager = null;
	CustomViewPager viewPager = null;
	private DialogManager confirmDialog = null;

	/**
	 * Kept so that returning to page 0 can restore the clear layout, which pages 1 and 2 always
	 * hide.
	 */
	boolean deleteIconVisible = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.net_file_manager);
		// Registered here and unregistered in onDestroy; the two must stay paired, since
		// unregistering a receiver that was never registered throws IllegalArgumentException.
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("com.nornenix.wifi160.delete.icon.true");
		iFilter.addAction("com.nornenix.wifi160.delete.icon.false");
		registerReceiver(deleteIconReceiver, iFilter);
		confirmDialog = new DialogManager();

		// The manager needs dispatchCreate here, plus dispatchResume and dispatchDestroy below, so
		// the embedded activities follow this one's lifecycle.
		localActivityManager = new LocalActivityManager(this, true);
		localActivityManager.dispatchCreate(savedInstanceState);

		waveTab = (TextView) findViewById(R.id.text_backup_wave);
		imageTab = (TextView) findViewById(R.id.text_backup_image);
		documentTab = (TextView) findViewById(R.id.text_backup_doucment);
		cursorImage = (ImageView) findViewById(R.id.cursor);
		// Each index is a pager position and must match the order in which pages are added below.
		waveTab.setOnClickListener(new TabClickListener(this,0));
		imageTab.setOnClickListener(new TabClickListener(this,1));
		documentTab.setOnClickListener(new TabClickListener(this,2));

		// 获取分辨率宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		// The cursor spans a third of the screen: 1080 pixels gives 360, and integer division
		// drops the remainder, so 1000 gives 333.
		tabWidth = screenW / 3;
		ViewGroup.LayoutParams cursorParams = cursorImage.getLayoutParams();
		cursorParams.width = tabWidth;
		cursorImage.setLayoutParams(cursorParams);

		downloadUploadLayout = (RelativeLayout) findViewById(R.id.download_upload_relative);
		downloadCountView = (TextView) findViewById(R.id.download_count_textview);
		downloadCountView.setBackgroundResource(R.drawable.delete_item);

		backButton = (LinearLayout) findViewById(R.id.back);
		backButton.setBackgroundResource(R.drawable.back);
		backButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title_name);
		titleView.setText(getString(R.string.transfer_task));
		backButton.setOnClickListener(this);
		downloadUploadLayout.setOnClickListener(this);

		viewPager = (CustomViewPager) findViewById(R.id.viewPager);
		viewPager.setup();
		ArrayList<View> viewList = new ArrayList<View>();
		// Pages are added in tab order: position 0 is DownloadFileSelectActivity, 1 is
		// UploadActivity and 2 is DownloadActivity.
		Intent waveIntent = new Intent(this, DownloadFileSelectActivity.class);
		waveIntent.putExtra("manager_view", 1);
		viewList.add(startTab("A", waveIntent));
		
		Intent imageIntent = new Intent(this, UploadActivity.class);
		imageIntent.putExtra("cyTypestat", 1);
		imageIntent.putExtra("manager_view", true);
		viewList.add(startTab("B", imageIntent));
		
		Intent documentIntent = new Intent(this, DownloadActivity.class);
		documentIntent.putExtra("cyTypestat", 0);
		documentIntent.putExtra("manager_view", true);
		viewList.add(startTab("C", documentIntent));
		
		ViewArrayPagerAdapter pagerAdapter = new ViewArrayPagerAdapter(viewList);
		viewPager.setAdapter(pagerAdapter);
		// The listener is attached only after the first page is set, so onPageSelected does not
		// run for it; the label color and the hidden layout are set by hand below.
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
		//设置第一个tab为默认值
		waveTab.setTextColor(Color.parseColor("#4560CD"));
		downloadUploadLayout.setVisibility(View.GONE);
		
	}

	/**
	 * 删除图标显示状态的广播接收
	 */
	private BroadcastReceiver deleteIconReceiver = new DeleteIconReceiver(this);
	
	/**
	 * 界面销毁的方法
	 */
	@Override
	protected void onDestroy() {
		unregisterReceiver(deleteIconReceiver);
		localActivityManager.dispatchDestroy(isFinishing());
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		// The click itself sends nothing; the AllDelete broadcast is sent only from
		// onDialogResult.
		case R.id.download_upload_relative:
			String[] strings = { getString(R.string.determine_clear_record),
					getString(R.string.dialog_tips), getString(R.string.btn_ok),
					getString(R.string.btn_cancel) };
			new DialogManager().showPromptDialog(this, this, strings,
					1, 0);
			break;

		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		localActivityManager.dispatchResume();
	}

	/**
	 * 启动一个TAB
	 * 
	 * @param id
	 *            标签页标识
	 * @param intent
	 *            意图
	 * @return 标签页的视图
	 */
	private View startTab(String id, Intent intent) {
		// The decor view is the embedded activity's whole view tree, used directly as one pager
		// page.
		Window window = localActivityManager.startActivity(id, intent);
		return window.getDecorView();
	}

	@Override
	public final void onDialogResult(int flag, boolean choice) {
		// Only flag 1 with a confirming choice sends the broadcast; a cancel or any other flag
		// does nothing.
		switch (flag) {
		case 1:
			if (choice) {
				Intent intent = new Intent();
				intent.setAction("com.nornenix.wifi160.AllDelete.downloadFile");
				sendBroadcast(intent);
			}
			break;
		}
	}

}
