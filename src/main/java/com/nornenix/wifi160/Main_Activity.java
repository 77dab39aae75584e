/*
 * Runs the main hub screen. onCreate records screen metrics, schedules the stat reporter and
 * starts the statistics and file-transfer services. It then creates the LocalActivityManager and
 * calls onLoadData, which builds a looping connection animation, two pages hosted as embedded
 * activities in a ViewPager, and the title bar. The manager has to exist before onLoadData because
 * startTabView goes through it, and it is destroyed along with the screen. postMessage hands text
 * to the handler built with this activity.
 */
package com.nornenix.wifi160;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.activity.config.DrawableUtil;
import com.nornenix.wifi160.adapter.ViewListPagerAdapter;
import com.nornenix.wifi160.model.KeyValue;
import com.nornenix.wifi160.report.StatReporter;
import com.nornenix.wifi160.service.FileTransferService;
import com.nornenix.wifi160.service.StatisticsService;
import com.nornenix.wifi160.util.ScreenMetrics;

import java.util.ArrayList;
import java.util.List;

/*
 * 文件说明:主界面
 */
public class Main_Activity extends BaseActivity {
	private ImageView linkAnimationView;
	private AnimationDrawable linkAnimation;

	private ViewPager viewPager;
	private List<View> pageViews;
	private ViewListPagerAdapter pageAdapter;

	private TextView titleView;
	private Button leftButton;
	private Button rightButton;
	/**
	 * Stays null until onCreate, so startTabView and onLoadData must not run before onCreate has
	 * created the manager.
	 */
	private LocalActivityManager localActivityManager = null;
	KeyValue statusTracker = new KeyValue();
	/**
	 * Both the thread and the handler are built at construction time and bound to this instance
	 * before onCreate runs.
	 */
	Thread updateThread = new MainLinkCheckThread(this);
	Handler messageHandler = new MainHandler2(this);
	ImageView pageIndexView;

	/*
	 * 启动分页界面
	 */
	private View startTabView(String key, Intent intent) {
		// Each key names one embedded activity inside this manager, so A and B stay distinct
		// pages, and the decor view of the started window becomes the pager page.
		Window window = localActivityManager.startActivity(key, intent);
		return window.getDecorView();
	}

	// 向主界面发送提示消息
	static void postMessage(Main_Activity activity, String obj) {
		// The text travels in obj and what is -1. sendMessage only queues it on the handler's
		// looper, so the caller does not touch views itself.
		Message localMessage = new Message();
		localMessage.what = -1;
		localMessage.obj = obj;
		activity.messageHandler.sendMessage(localMessage);
	}

	private View.OnClickListener createClickListener() {
		// Each call returns a new listener, so the left and right title buttons each get their own
		// instance bound to this activity.
		return new MainTitleClickListener(this);
	}

	@Override
	protected final void onLoadData() {
		linkAnimationView = ((ImageView) findViewById(R.id.acitvity_main_ivw_linkAnimation));

		// 设置网络连接动画
		linkAnimation = new AnimationDrawable();

		// Eight frames at 500 ms each make a 4-second cycle, which repeats because one-shot is
		// turned off below.
		linkAnimation.addFrame(
				DrawableUtil.loadDrawable(this, R.drawable.animation_connect_2), 500);
		linkAnimation.addFrame(
				DrawableUtil.loadDrawable(this, R.drawable.animation_connect_3), 500);
		linkAnimation.addFrame(
				DrawableUtil.loadDrawable(this, R.drawable.animation_connect_4), 500);
		linkAnimation.addFrame(
				DrawableUtil.loadDrawable(this, R.drawable.animation_connect_5), 500);
		linkAnimation.addFrame(
				DrawableUtil.loadDrawable(this, R.drawable.animation_connect_7), 500);
		linkAnimation.addFrame(
				DrawableUtil.loadDrawable(this, R.drawable.animation_connect_8), 500);
		linkAnimation.addFrame(
				DrawableUtil.loadDrawable(this, R.drawable.animation_connect_9), 500);
		linkAnimation.addFrame(
				DrawableUtil.loadDrawable(this, R.drawable.animation_connect_10), 500);

		linkAnimation.setOneShot(false);

		linkAnimationView.setImageDrawable(linkAnimation);

		// 设置动画效果开始
		linkAnimation.start();

		// 设置分页视图
		pageViews = new ArrayList<View>();

		Intent pageOneIntent = new Intent(Main_Activity.this,
				MainPageOneViewPager.class);
		// The order of pageViews is the pager order, so A is position 0 and B is position 1.
		pageViews.add(startTabView("A", pageOneIntent));

		Intent pageTwoIntent = new Intent(Main_Activity.this,
				MainPageTwoViewPager.class);
		pageViews.add(startTabView("B", pageTwoIntent));

		// 设置适配器
		pageAdapter = new ViewListPagerAdapter(pageViews);

		// 获取分页视图
		viewPager = ((ViewPager) findViewById(R.id.acitvity_main_vpr_main));

		// 通过分页适配器把视图传入视图列表
		viewPager.setAdapter(pageAdapter);

		// 设置分页监听事件
		viewPager.setOnPageChangeListener(new MainPageChangeListener2(this));

		pageIndexView = (ImageView) findViewById(R.id.acitvity_main_ivw_pageIndex);

		// 设置标题栏
		String iPText = "";
		// A non-empty titleStr extra wins. Only when it is null or empty is the title derived from
		// the selected task's device name, and only if taskList is set and taskIndex is not -1.
		Intent pcIntent = getIntent();
		String titleStr = pcIntent.getStringExtra("titleStr");
		if (titleStr == null || "".equals(titleStr)) {
			if (taskList != null && taskIndex != -1) {
				iPText = taskList.get(taskIndex).getDevicesName().trim();
				// Everything before the last "-" is kept, so "Office-PC-01" gives "Office-PC"; a
				// name without "-" is kept whole.
				String pcName = iPText;
				if (iPText.lastIndexOf("-") >= 0)
					pcName = iPText.substring(0, iPText.lastIndexOf("-"));
				titleStr = pcName;
				// Example: pcName "ABCDEFGHIJKLMN" (14 chars) gives the title "ABCDEFGHIJKL..."
				// and iPText "ABCDEFG..." followed by the my_computer string. A 5-char name stays
				// whole in both.
				if (pcName.length() > 12) {
					titleStr = pcName.subSequence(0, 12) + "...";
				}
				if (pcName.length() > 7) {
					iPText = pcName.substring(0, 7) + "..."
							+ getString(R.string.my_computer);
				}
				else {
					iPText = pcName + getString(R.string.my_computer);
				}
			}
		}

		titleView = (TextView) findViewById(R.id.title_tvw_titleStr);
		// The shown title is the main_title_str text with titleStr appended.
		titleView.setText(getString(R.string.main_title_str) + titleStr);

		leftButton = (Button) findViewById(R.id.title_btn_left);
		rightButton = (Button) findViewById(R.id.title_btn_right);

		leftButton.setVisibility(View.VISIBLE);
		rightButton.setVisibility(View.VISIBLE);

		leftButton.setOnClickListener(createClickListener());
		rightButton.setOnClickListener(createClickListener());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_main);

		/** 获取屏幕参数. */
		ScreenMetrics.loadMetrics(this);

		// 启动信息上报
		StatReporter.getInstance().schedule(33, this);
		Intent statisticsServiceIntent = new Intent();
		statisticsServiceIntent.setClass(this, StatisticsService.class);
		startService(statisticsServiceIntent);
		Intent fileTransferServiceIntent = new Intent();
		fileTransferServiceIntent.setClass(this, FileTransferService.class);
		startService(fileTransferServiceIntent);
		// The second argument turns on single mode. dispatchCreate must come before onLoadData,
		// which starts the embedded pages through this manager.
		localActivityManager = new LocalActivityManager(this, true);
		localActivityManager.dispatchCreate(savedInstanceState);
		this.onLoadData();
	}

	@Override
	protected void onDestroy() {
		// the embedded pages are destroyed with the hub, so they release what they hold
		localActivityManager.dispatchDestroy(isFinishing());
		super.onDestroy();
	}

}
