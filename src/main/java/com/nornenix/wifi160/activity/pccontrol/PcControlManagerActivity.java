/*
 * Hosts five embedded activities as ViewPager pages, under a row of five tab labels with a cursor
 * one fifth of the screen wide. A LocalActivityManager, created in onCreate, starts each activity
 * under ids A to E and uses its decor view as a page. The static flag befirst is set in onCreate
 * and cleared in onDestroy, and it gates both inflation in onCreateView and all setup in
 * onActivityCreated. The manager receives create, resume and destroy dispatches from the matching
 * fragment callbacks.
 */
package com.nornenix.wifi160.activity.pccontrol;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.base.BaseFragment;
import com.nornenix.wifi160.activity.callback.DialogResultListener;
import com.nornenix.wifi160.activity.callback.ResponseListener2;
import com.nornenix.wifi160.activity.dialog.DialogManager;
import com.nornenix.wifi160.adapter.ViewArrayPagerAdapter;
import com.nornenix.wifi160.model.KeyValue;
import com.nornenix.wifi160.util.ScreenMetrics;

import java.util.ArrayList;
import java.util.List;

public class PcControlManagerActivity extends BaseFragment implements View.OnClickListener,DialogResultListener,ResponseListener2 {
	private View rootView = null;

    TextView waveTab;
    TextView imageTab;
    TextView documentTab;
    TextView gameTab;
    TextView microTab;
    ImageView cursor;
    /**
     * Holds one fifth of the screen width in pixels, set in onActivityCreated and used as the
     * cursor width.
     */
    int tabWidth;
    int pendingTab = 0;
    int currentTab = 0;
    int scrollTab = 0;
	/**
	 * Static, so the flag is shared by every instance of this fragment, not held per instance.
	 */
	static public boolean befirst = false;
	private LocalActivityManager mActivityManager = null;
	ViewPager mPager = null;
	private DialogManager dialog = null;
	KeyValue request = new KeyValue();
	Thread commandThread = new LinkCheckThread(this);	
	Handler handler = new ManagerHandler(this);	
	
	public PcControlManagerActivity(){
		super();

	}

	@Override
	public void onDialogResult(int cmdid, boolean srccommand)
	{

	}
	@Override
	public void onResponse(int cmdid, Object data)
	{

	}
	
	/**
	 * Posts the text to handler with what -10.
	 */
	void handleException(String text) {
		Message msg = new Message();
		msg.what = -10;
		msg.obj = text;
		handler.sendMessage(msg);
	}
	
    /**
     * Any exception while starting the activity is swallowed and yields null, so the page list can
     * hold a null entry.
     */
    private View startTabView(String id, Intent intent) {
        View view = null;
        try {
            view = mActivityManager.startActivity(id, intent).getDecorView();
        } catch (Exception e) {
        }
        return view;
    }	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// When befirst is false, no view is inflated and any earlier rootView, or null, is
		// returned.
		if (befirst){
			rootView = inflater.inflate(R.layout.pc_control_manager, container, false);
		}
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Setup runs only when befirst is true, which onCreate guarantees for a fresh fragment.
		if(befirst)
		{

			dialog = new DialogManager();

			

			waveTab = (TextView) rootView.findViewById(R.id.text_backup_wave);
			imageTab = (TextView) rootView.findViewById(R.id.text_backup_image);
			documentTab = (TextView) rootView.findViewById(R.id.text_backup_doucment);
			gameTab = (TextView) rootView.findViewById(R.id.text_backup_game);
			microTab = (TextView) rootView.findViewById(R.id.text_backup_micro);
			cursor = (ImageView) rootView.findViewById(R.id.cursor);
			
			// Each listener gets the index of its page, matching the order the pages are added
			// below.
			waveTab.setOnClickListener(new TabClickListener(this, 0));
			imageTab.setOnClickListener(new TabClickListener(this, 1));
			documentTab.setOnClickListener(new TabClickListener(this, 2));
			gameTab.setOnClickListener(new TabClickListener(this, 3));
			microTab.setOnClickListener(new TabClickListener(this, 4));
			
			// Integer division: a 1080-pixel-wide screen gives 216, and any remainder is dropped.
			tabWidth = ScreenMetrics.widthPixels / 5;

			ViewGroup.LayoutParams params = cursor.getLayoutParams();
			params.width = tabWidth;
			cursor.setLayoutParams(params);

			mPager = (ViewPager) rootView.findViewById(R.id.viewPager);
			ArrayList<View> views = new ArrayList<View>();
			Intent intent0 = new Intent(getActivity(), PcControlActivity.class);
			intent0.putExtra("manager_view", 1);
			
			// The id passed here is the key used later with mActivityManager.getActivity, as
			// onDestroyView does with "E".
			View v = startTabView("A", intent0);
			views.add(v);
			
			Intent intent1 = new Intent(getActivity(), PcControlMusicActivity.class);
			intent1.putExtra("cyTypestat", 1);
			intent1.putExtra("manager_view", true);
			View v1 = startTabView("B", intent1);
			views.add(v1);
			
			Intent intent2 = new Intent(getActivity(), PcControlPPTActivity.class);
			intent2.putExtra("cyTypestat", 0);
			intent2.putExtra("manager_view", true);
			View v2 = startTabView("C", intent2);
			views.add(v2);
			
			Intent intent3 = new Intent(getActivity(), GameManagerActivity.class);
			intent2.putExtra("cyTypestat", 0);
			intent2.putExtra("manager_view", true);
			View v3 = startTabView("D", intent3);
			views.add(v3);
			
			Intent intent4 = new Intent(getActivity(), MicroroPhoneManagerActivity.class);
			intent4.putExtra("cyTypestat", 0);
			intent4.putExtra("manager_view", true);
			View v4 = startTabView("E", intent4);
			views.add(v4);
			
			// The list order A to E fixes the page indices 0 to 4 that the tab listeners use.
			mPager.setAdapter(new ViewArrayPagerAdapter(views));
			mPager.setCurrentItem(0);
			mPager.setOnPageChangeListener(new TabPageChangeListener(this));
			// The first tab is coloured because page 0 is the current item.
			waveTab.setTextColor(Color.parseColor("#4560CD"));
		}
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onDestroy() {
		// Clearing the static flag before destroying keeps a later onCreateView without a fresh
		// onCreate from inflating anything.
		befirst = false;
		mActivityManager.dispatchDestroy(true);
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		befirst = true;
		// Created here rather than in a field initializer, because it needs the host activity from
		// getActivity.
		mActivityManager = new LocalActivityManager(getActivity(), true);
		mActivityManager.dispatchCreate(savedInstanceState);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onDestroyView() {
		// Before the pages' views go away, the activity started under id "E" is cast to
		// MicroroPhoneManagerActivity and told to stop recording.
		MicroroPhoneManagerActivity dd = (MicroroPhoneManagerActivity)mActivityManager.getActivity("E");
		dd.stopRecording();
		
		super.onDestroyView();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Resumes the embedded activities after the fragment itself resumes.
		mActivityManager.dispatchResume();
		ViewPager pager = mPager;
	}

	
}
