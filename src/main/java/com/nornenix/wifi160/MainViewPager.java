/*
 * Hosts three tabs (connection, PC files, PC control) in a TabActivity, with a custom bar of three
 * channel views, a download badge and more-option entries. onCreate sends a remote request,
 * reports a first install once, and runs loadThread on AppContext's pool. It also registers a
 * receiver for download and update broadcasts, binds clicks and adds the tabs. Channel clicks go
 * through onClick to selectChannel, which resets the icons and labels, switches the tab and plays
 * slide animations. currentChannel carries the selected channel id between calls. onDestroy shuts
 * the client and server managers and unregisters the receiver.
 */
package com.nornenix.wifi160;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.nornenix.wifi160.activity.constant.Constants;
import com.nornenix.wifi160.activity.feedback.AddFeedBackActivity;
import com.nornenix.wifi160.activity.file.MyPcActivity;
import com.nornenix.wifi160.activity.file.PcControlActivity;
import com.nornenix.wifi160.activity.setting.AboutActivity;
import com.nornenix.wifi160.activity.setting.SettingActivity;
import com.nornenix.wifi160.activity.updateapp.AppUpdater;
import com.nornenix.wifi160.activity.updateapp.UpdateActivity;
import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.remote.InstallReporter;
import com.nornenix.wifi160.remote.RemoteRequestSender;
import com.nornenix.wifi160.util.SignUtil;

public class MainViewPager extends TabActivity implements View.OnClickListener {

	/**
	 * Static, so every instance shares it and it holds the TabHost of whichever activity last ran
	 * onCreate.
	 */
	private static TabHost tabHost;
	private static String connTabTag = "item1";
	private static String fileTabTag = "item2";
	private static String controlTabTag = "item3";
	private static final int colorWhite = Color.parseColor("#ffffff");
	private static final int colorSelected = Color.parseColor("#46b7cd");

	private Intent connIntent, fileIntent, controlIntent;

	private Animation leftInAnimation, leftOutAnimation, rightInAnimation,
			rightOutAnimation;

	private ImageView icon1, icon2, icon3;
	private TextView label1, label2, label3;

	SharedPreferences prefs = null;
	SharedPreferences.Editor prefsEditor = null;
	/**
	 * Holds the view id of the selected channel, not a tab index. It starts at channel1 because
	 * that channel's tab is added first and shown by default.
	 */
	private int currentChannel = R.id.channel1;

	LinearLayout linearLayout = null; // 更多选项 隐藏
	private LinearLayout backLayout = null; // 返回
	private RelativeLayout downloadLayout = null; // 下载列表
	private RelativeLayout updateAppLayout; // 更新软件
	private RelativeLayout feedbackLayout; // 意见反馈
	private RelativeLayout aboutLayout; // 关于我们
	private RelativeLayout settingLayout; // 设置
	private ImageView downloadIcon = null; // 下载图标
	private TextView downloadCount = null; // 下载数量

	private BroadcastReceiver receiver = new MainReceiver(this);

	AppUpdater updater = null;

	/**
	 * Builds a tab whose indicator uses the given string and drawable resources and whose content
	 * is the activity started by intent.
	 */
	private TabHost.TabSpec createTab(String tag, int labelId, int iconId, Intent intent) {
		return tabHost.newTabSpec(tag)
				.setIndicator(getString(labelId),
						getResources().getDrawable(iconId)).setContent(intent);
	}

	/**
	 * 刷新下载条目
	 */
	final void refreshDownloadBadge() {
		// With a count of 0 the number is hidden and the plain icon is shown; with a count of 3
		// the text reads "3" and the badge icon is used.
		if (AppContext.getDownloadCount() == 0) {
			downloadCount.setVisibility(View.GONE);
			downloadIcon.setBackgroundResource(R.drawable.clipboard_download);
		} else {
			downloadCount.setVisibility(View.VISIBLE);
			downloadCount.setText(String.valueOf(AppContext.getDownloadCount()));
			downloadIcon
					.setBackgroundResource(R.drawable.upload_download_icon);
		}
	}

	/**
	 * All three icons and labels are reset to the unselected look first, so after the switch below
	 * only the chosen channel is highlighted.
	 */
	final void selectChannel(int channel) {
		icon1.setImageResource(R.drawable.main_item_1p);
		icon2.setImageResource(R.drawable.main_item_2p);
		icon3.setImageResource(R.drawable.main_item_3p);
		label1.setTextColor(colorWhite);
		label2.setTextColor(colorWhite);
		label3.setTextColor(colorWhite);

		// Direction follows the numeric order of the channel ids. Going from channel1 to channel3
		// plays leftOut on the old view and then leftIn on the new one; going back uses the right
		// pair.
		if (currentChannel < channel) {
			tabHost.getCurrentView().startAnimation(leftOutAnimation);
		} else {
			tabHost.getCurrentView().startAnimation(rightOutAnimation);
		}

		// An id matching no case leaves the tab unchanged, but the animations still run and
		// currentChannel is still overwritten.
		switch (channel) {
		case R.id.channel1:
			tabHost.setCurrentTabByTag(connTabTag);
			icon1.setImageResource(R.drawable.main_item_1n);
			label1.setTextColor(colorSelected);
			break;

		case R.id.channel2:
			tabHost.setCurrentTabByTag(fileTabTag);
			icon2.setImageResource(R.drawable.main_item_2n);
			label2.setTextColor(colorSelected);
			break;

		case R.id.channel3:
			tabHost.setCurrentTabByTag(controlTabTag);
			icon3.setImageResource(R.drawable.main_item_3n);
			label3.setTextColor(colorSelected);
			break;
		}

		// After setCurrentTabByTag, getCurrentView returns the newly selected tab's view, so this
		// animation applies to the incoming page.
		if (currentChannel < channel) {
			tabHost.getCurrentView().startAnimation(leftInAnimation);
		} else {
			tabHost.getCurrentView().startAnimation(rightInAnimation);
		}

		// Updated last, because both direction checks above compare against the previous channel.
		currentChannel = channel;
	}

	// 切换到电脑文件页
	static void selectFileChannel(MainViewPager pager) {
		// Goes through selectChannel so the icons, labels and animation change together with the
		// tab.
		pager.selectChannel(R.id.channel2);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.update_app:
			startActivity(new Intent(MainViewPager.this, UpdateActivity.class));
			break;
		case R.id.feed_back:
			startActivity(new Intent(MainViewPager.this, AddFeedBackActivity.class));
			break;
		case R.id.about_us:
			startActivity(new Intent(MainViewPager.this, AboutActivity.class));
			break;
		case R.id.setting:
			startActivity(new Intent(MainViewPager.this, SettingActivity.class));
			break;
		case R.id.back:
			break;
		case R.id.download_image:
			// Hands a tap on the icon to the listener set on downloadLayout, so both targets
			// behave the same.
			downloadLayout.performClick();
			break;
		default:
			// Only channel views reach this branch. Tapping the channel already selected returns
			// early, so no animation replays.
			if (currentChannel == v.getId()) {
				return;
			}
			selectChannel(v.getId());
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_viewpager);

		prefs = getSharedPreferences("WIFI_160_SHARED", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();

		new RemoteRequestSender().send(1, this);

		// 如果是第一次安装
		if (prefs.getInt("installT", 0) == 0) {
			// Reached only while installT is 0. The flag is set only after a report, so with a
			// sign type of 0 this check repeats on every launch.
			if (SignUtil.getSignType(this) != 0) {
				new InstallReporter().report();
				prefsEditor.putInt("installT", 1);
				prefsEditor.commit();
			}
		}

		// loadThread is a field initialised when the instance is built, before onCreate, so it
		// exists here although it is declared further down. The pool runs it as a Runnable; it is
		// not started as its own thread.
		AppContext.threadPool.execute(loadThread);

		IntentFilter filter = new IntentFilter();
		filter.addAction(Constants.DOWNLOAD_CHANGED_ACTION);
		filter.addAction(Constants.UPDATE_ACTION);
		// Paired with unregisterReceiver in onDestroy, so broadcasts arrive for the whole life of
		// the activity, paused or not.
		registerReceiver(receiver, filter);

		icon1 = (ImageView) findViewById(R.id.imageView1);
		icon2 = (ImageView) findViewById(R.id.imageView2);
		icon3 = (ImageView) findViewById(R.id.imageView3);
		findViewById(R.id.channel1).setOnClickListener(this);
		findViewById(R.id.channel2).setOnClickListener(this);
		findViewById(R.id.channel3).setOnClickListener(this);

		label1 = (TextView) findViewById(R.id.textView1);
		label2 = (TextView) findViewById(R.id.textView2);
		label3 = (TextView) findViewById(R.id.textView3);

		// 更多选项 图标
		linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
		// The more-options bar starts hidden while the back and download entries start visible.
		linearLayout.setVisibility(View.GONE);
		backLayout = (LinearLayout) findViewById(R.id.back);
		backLayout.setVisibility(View.VISIBLE);
		downloadLayout = (RelativeLayout) findViewById(R.id.download_upload_relative);
		downloadLayout.setVisibility(View.VISIBLE);
		downloadCount = (TextView) findViewById(R.id.download_count_textview);
		downloadIcon = (ImageView) findViewById(R.id.download_image);

		updateAppLayout = (RelativeLayout) findViewById(R.id.update_app);
		feedbackLayout = (RelativeLayout) findViewById(R.id.feed_back);
		aboutLayout = (RelativeLayout) findViewById(R.id.about_us);
		settingLayout = (RelativeLayout) findViewById(R.id.setting);

		backLayout.setOnClickListener(this);
		downloadIcon.setOnClickListener(this);

		updateAppLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);

		// downloadLayout gets its own listener rather than this activity, so its id never reaches
		// the switch in onClick.
		downloadLayout.setOnClickListener(new DownloadClickListener(this));

		leftInAnimation = AnimationUtils.loadAnimation(this, R.anim.left_in);
		leftOutAnimation = AnimationUtils.loadAnimation(this, R.anim.left_out);
		rightInAnimation = AnimationUtils.loadAnimation(this, R.anim.right_in);
		rightOutAnimation = AnimationUtils
				.loadAnimation(this, R.anim.right_out);

		connIntent = new Intent(this, MainActivity.class);
		fileIntent = new Intent(this, MyPcActivity.class);
		controlIntent = new Intent(this, PcControlActivity.class);

		// Tabs are added in the order connection, files, control. The first, shown by default,
		// matches the initial currentChannel.
		tabHost = getTabHost();
		tabHost.addTab((createTab(connTabTag, R.string.computer_conn,
				R.drawable.main_item_1p, connIntent)));
		tabHost.addTab((createTab(fileTabTag, R.string.computer_file,
				R.drawable.main_item_2p, fileIntent)));
		tabHost.addTab((createTab(controlTabTag, R.string.computer_control,
				R.drawable.main_item_3p, controlIntent)));
	}

	@Override
	protected void onDestroy() {
		new com.nornenix.wifi160.net.client.ClientManager();
		com.nornenix.wifi160.net.client.ClientManager.close();
		new com.nornenix.wifi160.net.server.ServiceManager();
		com.nornenix.wifi160.net.server.ServiceManager.stop(this);
		// Undoes the registration from onCreate; done before super.onDestroy.
		unregisterReceiver(receiver);
		com.nornenix.wifi160.activity.ExitHelper.release();
		super.onDestroy();
	}

	private Thread loadThread = new LoadThread(this);

	Handler uiHandler = new MainHandler(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back, pressed without repeat, is consumed and does not close the activity; it performs a
		// click on the first channel, which holds icon1, instead. The back key is handled only on
		// the first press, not while it auto-repeats.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			findViewById(R.id.channel1).performClick();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		// Runs each time the activity returns to the front, so count changes made while it was
		// hidden show up.
		refreshDownloadBadge();
		super.onResume();
	}
}
