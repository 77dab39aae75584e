/*
 * Shows the PC's files in five tabs. Each tab is an activity embedded through a
 * LocalActivityManager under keys A to E and shown as a page of a CustomViewPager. onCreate and
 * onResume call showTabPage, which resumes the manager and asks the selected tab's activity to
 * reload its list; showTab exposes that to other classes in the package. An upload-path reply goes
 * to the handler with code 7. A confirmed dialog with result -3 sets the task counter and
 * uploadStep, then queues uploadThread on the shared pool.
 */
package com.nornenix.wifi160;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.activity.callback.DialogResultListener;
import com.nornenix.wifi160.activity.callback.ResponseListener2;
import com.nornenix.wifi160.activity.dialog.DialogManager;
import com.nornenix.wifi160.activity.file.PCDiskManagerActivity;
import com.nornenix.wifi160.activity.file.pcfiletype.DocumentActivity;
import com.nornenix.wifi160.activity.file.pcfiletype.ImageActivity;
import com.nornenix.wifi160.activity.file.pcfiletype.MusicActivity;
import com.nornenix.wifi160.activity.file.pcfiletype.VideoActivity;
import com.nornenix.wifi160.activity.widget.CustomViewPager;
import com.nornenix.wifi160.adapter.ViewArrayPagerAdapter;
import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.net.vo.UploadPathRsp;
import com.nornenix.wifi160.util.ScreenMetrics;

import java.util.ArrayList;

/**
 * PC文件
 */
public class MyPcActivity extends BaseActivity implements View.OnClickListener,
		DialogResultListener, ResponseListener2 {
	private LinearLayout pcTabLayout = null;
	private LinearLayout documentTabLayout = null;
	private LinearLayout imageTabLayout = null;
	private LinearLayout videoTabLayout = null;
	LinearLayout audioTabLayout = null;

	private LinearLayout tabLayout6 = null;

	private LinearLayout tabLayout7 = null;
	private LinearLayout tabLayout8 = null;
	int lastTabIndex = 0;
	private Button backButton;
	int uploadStep = 0;

	int tabPosition = 0;
	int tabSelection = 0;
	int tabOffset = 0;

	private Context context = null;
	// 开启activity manager
	private LocalActivityManager localActivityManager = null;

	// 分页视图
	CustomViewPager tabPager = null;
	int cursorWidth;// 游标宽度
	ImageView cursorView;

	// 界面标签
	TextView tabLabel1;
	TextView tabLabel2;
	TextView tabLabel3;
	TextView tabLabel4;
	TextView tabLabel5;

	DialogManager dialogHelper = null;

	private boolean isLoading = false;

	private boolean isRefreshing = false;

	private boolean isSynced = false;

	private boolean isCancelled = false;

	// 启动内嵌页面
	private View startTabView(String key, Intent intent) {
		// Keys A to E each name one embedded activity, and showTabPage looks them up again by the
		// same keys.
		Window window = localActivityManager.startActivity(key, intent);
		return window.getDecorView();
	}

	private void showTabPage(int tabIndex) {
		// Resume is dispatched on every call, before the selected tab's activity is looked up and
		// refreshed.
		localActivityManager.dispatchResume();

		// 显示选项卡,启动选项卡activity
		switch (tabIndex) {
		// Each case fetches the embedded activity by its key and checks its type. A missing or
		// differently typed activity is skipped, and an index outside 0 to 4 does nothing.
		case 0: // 显示pc文件管理界面
		{
			Activity pcDiskManagerActivity = localActivityManager
					.getActivity("A");
			if (pcDiskManagerActivity != null
					&& pcDiskManagerActivity instanceof PCDiskManagerActivity) {
				((PCDiskManagerActivity) pcDiskManagerActivity).loadFiles();
			}
		}
			break;
		case 1: // 显示图片文件界面
		{
			Activity imageActivity = localActivityManager
					.getActivity("B");
			if (imageActivity != null && imageActivity instanceof ImageActivity) {
				((ImageActivity) imageActivity).refresh2();
			}
		}
			break;
		case 2: // 显示视频界面
		{
			Activity videoActivity = localActivityManager
					.getActivity("C");
			if (videoActivity != null && videoActivity instanceof VideoActivity) {
				((VideoActivity) videoActivity).reloadList();
			}
		}
			break;
		case 3: // 显示音乐界面
		{
			Activity musicActivity = localActivityManager
					.getActivity("D");
			if (musicActivity != null && musicActivity instanceof MusicActivity) {
				((MusicActivity) musicActivity).reloadList();
			}
		}
			break;
		case 4: // 显示文档界面
		{
			Activity sourceActivity = localActivityManager
					.getActivity("E");
			if (sourceActivity != null && sourceActivity instanceof DocumentActivity) {
				((DocumentActivity) sourceActivity).refreshList();
			}
		}
			break;
		default:
			break;
		}

	}

	/**
	 * Package-level route to the private showTabPage. index follows the same mapping: 0 PC, 1
	 * images, 2 video, 3 music, 4 documents.
	 */
	static void showTab(MyPcActivity activity, int index) {
		activity.showTabPage(index);
	}

	/**
	 * Sends the tip through the handler with what -1.
	 */
	static void postTip(MyPcActivity activity, String tip) {
		activity.postStatusMessage(tip, -1);
	}

	/**
	 * Both are built at construction and bound to this instance. onDialogResult submits this same
	 * uploadThread object to the pool on each confirmation.
	 */
	private Thread uploadThread = new MyPcRefreshThread(this);
	private Handler messageHandler = new MyPcHandler(this);

	/**
	 * Packs the text in obj and a code in what. This file uses -1 for tips and 7 for an upload
	 * path.
	 */
	private void postStatusMessage(String str, int what) {
		Message localMessage = new Message();
		localMessage.what = what;
		localMessage.obj = str;
		messageHandler.sendMessage(localMessage);
	}

	@Override
	public final void onResponse(int vt, Object entity) {
		switch (vt) {
		// Only a 1038 reply with retcode 0 forwards its path. A nonzero retcode sends nothing to
		// the handler.
		case 1038: {
			String obj = null;
			UploadPathRsp tempResponse = (UploadPathRsp) entity;
			if (tempResponse.getRetcode() == 0) {
				obj = tempResponse.getPath();
				postStatusMessage(obj, 7);
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	public final void onDialogResult(int resultCode, boolean confirm) {
		// Only a confirmed dialog with result -3 acts. baseTaskCount and uploadStep are written
		// before execute, so the executor makes those writes visible to the thread when it runs.
		if (confirm && resultCode == -3) {
			String tipStr = null;
			AppContext.baseTaskCount = 1;
			uploadStep = 4;
			AppContext.threadPool.execute(uploadThread);

			// 后台备份任务提示

			tipStr = getString(R.string.add_backphoto_task);
			postStatusMessage(tipStr, -1);

			return;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the left title button is handled here, and it closes this screen.
		case R.id.title_btn_left:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.ac_pc_manager);

		// 页面标题
		TextView titleView = (TextView) findViewById(R.id.title_tvw_titleStr);
		titleView.setText(R.string.view_pc_files);

		// 弹出提示
		dialogHelper = new DialogManager();

		// 内嵌分组
		context = this;
		// Must be created and given dispatchCreate before the tabs are started further down,
		// because startTabView uses it.
		localActivityManager = new LocalActivityManager(this, true);
		localActivityManager.dispatchCreate(savedInstanceState);

		// 选项卡布局
		pcTabLayout = (LinearLayout) findViewById(R.id.layout_item_pc);
		documentTabLayout = (LinearLayout) findViewById(R.id.layout_item_ducument);
		imageTabLayout = (LinearLayout) findViewById(R.id.layout_item_img);
		videoTabLayout = (LinearLayout) findViewById(R.id.layout_item_video);
		audioTabLayout = (LinearLayout) findViewById(R.id.layout_item_audio);

	

		// 标签
		tabLabel1 = (TextView) findViewById(R.id.textView1);
		tabLabel2 = (TextView) findViewById(R.id.textView2);
		tabLabel3 = (TextView) findViewById(R.id.textView3);
		tabLabel4 = (TextView) findViewById(R.id.textView4);
		tabLabel5 = (TextView) findViewById(R.id.textView5);
		

		cursorView = (ImageView) findViewById(R.id.cursor);

		// 选项卡监听
		pcTabLayout.setOnClickListener(new MyPcTabClickListener(this, 0));
		// Indexes follow the pager order built below (A to E), so the document tab is index 4 even
		// though its layout is looked up second.
		imageTabLayout.setOnClickListener(new MyPcTabClickListener(this, 1));
		videoTabLayout.setOnClickListener(new MyPcTabClickListener(this, 2));
		audioTabLayout.setOnClickListener(new MyPcTabClickListener(this, 3));
		documentTabLayout.setOnClickListener(new MyPcTabClickListener(this, 4));
		
		

		// 游标宽度
		cursorWidth = ScreenMetrics.widthPixels / 5;

		// 动画视图属性
		ViewGroup.LayoutParams params = cursorView.getLayoutParams();
		// Example: widthPixels 1080 gives cursorWidth 216, so the cursor spans one of five equal
		// tab slots. Integer division drops any remainder.
		params.width = cursorWidth;
		cursorView.setLayoutParams(params);

		// 页面返回按钮
		backButton = (Button) findViewById(R.id.title_btn_left);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);

		tabPager = (CustomViewPager) findViewById(R.id.mViewPager);
		tabPager.setup();

		ArrayList<View> views = new ArrayList<View>();
		Intent intent = new Intent(context, PCDiskManagerActivity.class);
		// The PC tab gets manager_view as the int 1. The other tabs get manager_view true and
		// cyTypestat 1 for images, 2 for video, 3 for music and 0 for documents.
		intent.putExtra("manager_view", 1);
		views.add(startTabView("A", intent));

		Intent intent2 = new Intent(context, ImageActivity.class);
		intent2.putExtra("cyTypestat", 1);
		intent2.putExtra("manager_view", true);
		views.add(startTabView("B", intent2));

		Intent intent3 = new Intent(context, VideoActivity.class);
		intent3.putExtra("cyTypestat", 2);
		intent3.putExtra("manager_view", true);
		views.add(startTabView("C", intent3));

		Intent intent4 = new Intent(context, MusicActivity.class);
		intent4.putExtra("cyTypestat", 3);
		intent4.putExtra("manager_view", true);
		views.add(startTabView("D", intent4));


		Intent intent5 = new Intent(context, DocumentActivity.class);
		intent5.putExtra("cyTypestat", 0);
		intent5.putExtra("manager_view", true);
		views.add(startTabView("E", intent5));


		ViewArrayPagerAdapter pageAdapter = new ViewArrayPagerAdapter(views);
		// Page 0 is selected and its label tinted #4560CD, then showTabPage(0) asks the PC tab to
		// load its files.
		tabPager.setAdapter(pageAdapter);
		tabPager.setCurrentItem(0);

		tabPager.setOnPageChangeListener(new MyPcPageChangeListener(this));

		tabLabel1.setTextColor(Color.parseColor("#4560CD"));

		showTabPage(0);

	}

	@Override
	public void onResume() {
		super.onResume();
		if (tabPager != null) {
			int position = tabPager.getCurrentItem();
			// Refreshes whichever tab is current each time the screen comes back. On first start
			// this runs right after the showTabPage(0) in onCreate.
			showTabPage(position);
		}
	}

	@Override
	protected void onDestroy() {
		// the embedded tabs are destroyed with this screen, so they release what they hold
		localActivityManager.dispatchDestroy(isFinishing());
		super.onDestroy();
	}
}
