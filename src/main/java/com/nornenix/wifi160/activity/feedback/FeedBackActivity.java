/*
 * Shows the user's past feedback in a list. onCreate sets up the title bar, turns the upload slot
 * into an add-feedback button and calls loadFeedback. loadFeedback shows a loading message and
 * runs FeedbackLoader on a new thread. Results come back through handler and FeedbackCallback, and
 * showFeedbackList draws feedbackList. The add button opens AddFeedBackActivity, and a result code
 * of 1 reloads the list.
 */
package com.nornenix.wifi160.activity.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.base.BaseActivity;

import java.util.List;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout backLayout;
	private TextView titleView = null;
	private RelativeLayout uploadLayout;

	ListView listView = null;
	FeedbackAdapter adapter = null;
	List<FeedbackItem> feedbackList = null;
	
	/**
	 * Set when a reload follows a returned result; reset to false on each create.
	 */
	boolean needRefresh = false;
	
	Handler handler = new Handler(new FeedbackCallback(this));
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 1) {
			needRefresh = true;
			loadFeedback();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);

		needRefresh = false;
		backLayout = (LinearLayout) findViewById(R.id.back);
		uploadLayout = (RelativeLayout) findViewById(R.id.download_upload_relative);
		// The count is hidden because here this slot serves as an add button, not a download
		// counter.
		uploadLayout.findViewById(R.id.download_count_textview).setVisibility(android.view.View.GONE);
		
		ImageView imageView = (ImageView) uploadLayout.findViewById(R.id.download_image);
		imageView.setBackgroundResource(R.drawable.add_feedback);
		listView = (ListView) findViewById(R.id.sysspec_listview);

		backLayout.setBackgroundResource(R.drawable.back);
		backLayout.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title_name);
		titleView.setText("历史反馈");
		uploadLayout.setVisibility(View.VISIBLE);

		backLayout.setOnClickListener(this);
		uploadLayout.setOnClickListener(this);
		
		loadFeedback();
	}
	
	private void loadFeedback() {
		try {
			// Guarded so that a failure to show the loading message does not stop the loader
			// thread from starting.
			showLoading("正在获取您的历史反馈信息...");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Each call starts a fresh thread, so repeated calls can run loaders at the same time.
		new Thread(new FeedbackLoader(this)).start();
	}

	/**
	 * 绘制ListView
	 */
	static void showFeedbackList(FeedBackActivity activity) {
		// The first call creates and attaches the adapter; later calls give it the new list and
		// notify it. It touches views, so it must run on the main thread.
		if (activity.adapter == null) {
			activity.adapter = new FeedbackAdapter(activity, activity.feedbackList);
			activity.listView.setAdapter(activity.adapter);
		} else {
			activity.adapter.setData(activity.feedbackList);
			activity.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		case R.id.download_upload_relative:
			startActivity(new Intent(this, AddFeedBackActivity.class));
			break;

		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
