/*
 * Shows a page of five feature tiles and gives each one a click listener. onCreate inflates the
 * layout before it calls onLoadData, because the view lookups there find nothing until the layout
 * exists.
 */
package com.nornenix.wifi160;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.nornenix.wifi160.activity.base.BaseActivity;

public class MainPageTwoViewPager extends BaseActivity {

	// buttons
	private LinearLayout musicLayout;
	private LinearLayout videoLayout;
	private LinearLayout pptLayout;
	private LinearLayout gamepadLayout;
	private LinearLayout remoteLayout;

	/**
	 * Each call makes a new listener, so the five tiles do not share one instance.
	 */
	private View.OnClickListener createClickListener() {
		return new MainPageTwoClickListener(this);
	}

	@Override
	protected final void onLoadData() {

		musicLayout = (LinearLayout) findViewById(R.id.viewpager_main_page2_llt_music);
		videoLayout = (LinearLayout) findViewById(R.id.viewpager_main_page2_llt_video);
		pptLayout = (LinearLayout) findViewById(R.id.viewpager_main_page2_llt_ppt);
		gamepadLayout = (LinearLayout) findViewById(R.id.viewpager_main_page2_llt_gamepad);
		remoteLayout = (LinearLayout) findViewById(R.id.viewpager_main_page2_llt_remote);

		musicLayout.setOnClickListener(createClickListener());
		videoLayout.setOnClickListener(createClickListener());
		pptLayout.setOnClickListener(createClickListener());
		gamepadLayout.setOnClickListener(createClickListener());
		remoteLayout.setOnClickListener(createClickListener());		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.viewpager_main_page2);

		onLoadData();
	}

}
