/*
 * Hosts five file-category screens, for images, video, music, documents and other files, as
 * swipeable pages. A LocalActivityManager starts each category activity under an id from "A" to
 * "E", and the decor view of each becomes one ViewPager page, in the same order as the five tab
 * labels. TabSwitchClickListener gets a page index from 0 to 4 for each label, and
 * TabPageChangeListener receives page changes. Both listeners receive this activity, whose
 * viewPager and tab fields are package-visible for them. The manager must get dispatchCreate
 * before any child starts, and dispatchDestroy when the screen is destroyed.
 */
package com.nornenix.wifi160.activity.file;

import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.adapter.ViewArrayPagerAdapter;
import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.activity.upanddown.DownloadDocumentFileExpListviewActivity;
import com.nornenix.wifi160.activity.upanddown.DownloadImageFileExpListviewActivity;
import com.nornenix.wifi160.activity.upanddown.DownloadMusicFileExpListviewActivity;
import com.nornenix.wifi160.activity.upanddown.DownloadOtherFileExpListviewActivity;
import com.nornenix.wifi160.activity.upanddown.DownloadVideoFileExpListviewActivity;
import com.nornenix.wifi160.util.DeviceUtils;

import java.util.ArrayList;

public class DownloadManagerActivity extends BaseActivity implements
		View.OnClickListener {
	private Context context = null;
	private LocalActivityManager localActivityManager = null;
	ViewPager viewPager = null;
	private TabHost tabHost = null;
	private int currentTab = 0;
	// Top bar
	private LinearLayout backLayout = null;

	// TextView
	TextView imageTab;
	TextView videoTab;
	TextView musicTab;
	TextView documentTab;
	TextView otherTab;


	private TextView titleView = null;
	/**
	 * 启动子Activity并返回其视图
	 * 
	 * @param id
	 * @param intent
	 * @return
	 */
	private View startTabActivity(String id, Intent intent) {
		// startActivity returns the child's Window. Its decor view is the child's whole view tree,
		// which the pager then shows as an ordinary View. Each child gets its own id so the
		// manager can track it separately.
		return localActivityManager.startActivity(id, intent).getDecorView();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.download_manager);

		if (!DeviceUtils.isSdCardMounted()) {
			Toast.makeText(getApplicationContext(), getString(R.string.sdcarderror),
					Toast.LENGTH_LONG).show();
			finish();
		}

		context = this;

		// Passing true for singleMode makes the manager keep at most one child resumed at a time.
		localActivityManager = new LocalActivityManager(this, true);
		// This passes the saved state to the manager and must run before any startActivity call,
		// so the children can restore from it.
		localActivityManager.dispatchCreate(savedInstanceState);
		imageTab = (TextView) findViewById(R.id.text1);
		videoTab = (TextView) findViewById(R.id.text2);
		musicTab = (TextView) findViewById(R.id.text3);
		documentTab = (TextView) findViewById(R.id.text4);
		otherTab = (TextView) findViewById(R.id.text5);
		
		// Only the image label is highlighted here, matching page 0, which setCurrentItem selects
		// below.
		imageTab.setTextColor(Color.parseColor("#49e3ff"));
		
		// Each index is a page position, so it must match the order in which views are added to al
		// below.
		imageTab.setOnClickListener(new TabSwitchClickListener(this, 0));
		videoTab.setOnClickListener(new TabSwitchClickListener(this, 1));
		musicTab.setOnClickListener(new TabSwitchClickListener(this, 2));
		documentTab.setOnClickListener(new TabSwitchClickListener(this, 3));
		otherTab.setOnClickListener(new TabSwitchClickListener(this, 4));

		backLayout = (LinearLayout) findViewById(R.id.back);
		backLayout.setBackgroundResource(R.drawable.back);
		backLayout.setVisibility(View.VISIBLE);

		titleView = (TextView) findViewById(R.id.title_name);
		titleView.setText(getString(R.string.net_file_manager_1));


		backLayout.setOnClickListener(this);
		viewPager = (ViewPager) findViewById(R.id.viewpage);

		// The order of insertion sets the page positions: 0 images, 1 video, 2 music, 3 documents,
		// 4 other.
		ArrayList<View> al = new ArrayList<View>();
		al.add(startTabActivity("A", new Intent(context,DownloadImageFileExpListviewActivity.class)));
		al.add(startTabActivity("B", new Intent(context,DownloadVideoFileExpListviewActivity.class)));
		al.add(startTabActivity("C", new Intent(context,DownloadMusicFileExpListviewActivity.class)));
		al.add(startTabActivity("D", new Intent(context,DownloadDocumentFileExpListviewActivity.class)));
		al.add(startTabActivity("E", new Intent(context,DownloadOtherFileExpListviewActivity.class)));
		viewPager.setAdapter(new ViewArrayPagerAdapter(al));

		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new TabPageChangeListener(this));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// No items are added, so the options menu stays empty even though true is returned.
		return true;
	}

	/**
	 * 返回
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// the embedded tabs are destroyed with this screen, so they release what they hold
		localActivityManager.dispatchDestroy(isFinishing());
		super.onDestroy();
	}

}
