/*
 * Shows the PC's top-level disk list on the PPT file-select screen. Every resume and refresh
 * submits refreshTask to the thread pool. The reply arrives in onResponse, which refills the
 * fileItems list the DiskListAdapter was built with and posts what 1 to messageHandler. When
 * request 1 returns while PcControlPPTActivity.pptOpened is set, this screen closes too.
 */
package com.nornenix.wifi160.activity.pccontrol;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.activity.callback.ResponseListener2;
import com.nornenix.wifi160.activity.listview.Refreshable;
import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.model.PcFile;
import com.nornenix.wifi160.net.vo.FindFolderRsp;
import com.nornenix.wifi160.net.vo.MyFile;
import com.nornenix.wifi160.adapter.DiskListAdapter;

import java.util.ArrayList;
import java.util.List;

public class PPTPcDiskManagerActivity extends BaseActivity implements
		View.OnClickListener, ResponseListener2, Refreshable {
	private View titleBar;

	String currentPath = "";
	private ListView fileListView = null;
	List<PcFile> fileItems = null;
	DiskListAdapter fileAdapter = null;
	private LinearLayout backButton = null;
	private RelativeLayout downloadUploadLayout = null;
	private TextView titleView = null;
	private ImageView downloadImage = null;
	private TextView downloadCountView = null;

	/**
	 * One object built with this activity and resubmitted on every resume and refresh.
	 */
	private Thread refreshTask = new LinkCheckThread2(this);

	private Handler messageHandler = new PcDiskHandler(this);

	static void showError(PPTPcDiskManagerActivity activity, String msg) {
		activity.postMessage(msg, -10);
	}

	private void postMessage(String msg, int method) {
		Message mess = new Message();
		mess.what = method;
		mess.obj = msg;
		messageHandler.sendMessage(mess);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public final void onResponse(int updateUIType, Object obj) {

		switch (updateUIType) {
		// The list is cleared and refilled in place rather than replaced, because the adapter
		// holds this same list instance. Only a reply with an empty pathName, meaning the top
		// level, is added to it.
		case 1001:

			if (fileItems != null) {
				fileItems.clear();
			} else {
				fileItems = new ArrayList<PcFile>();
			}
			List<PcFile> fileItems_temp = new ArrayList<PcFile>();
			FindFolderRsp fileList2 = (FindFolderRsp) obj;
			if ("".equals(fileList2.getPathName())) {
				for (MyFile file : fileList2.getFileList()) {
					PcFile pcFile = new PcFile();
					pcFile.setFile(file);
					// Every top-level entry gets the folder icon.
					pcFile.setFileId(R.drawable.format_folder);
					fileItems_temp.add(pcFile);

				}
				fileItems.addAll(fileItems_temp);
				this.currentPath = fileList2.getPathName();
				postMessage(null, 1);
			}

			break;
		}
	}

	@Override
	public final void refresh() {
		AppContext.threadPool.execute(refreshTask);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			// Closes this screen as well once the screen started with request code 1 reports a
			// presentation opened.
			if (PcControlPPTActivity.pptOpened) {
				finish();
			}
			break;
		default:
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pc_disk_manager);

		// Created before the adapter so that the adapter and onResponse share one list.
		if (fileItems == null) {
			fileItems = new ArrayList<PcFile>();
		}
		fileListView = (ListView) findViewById(R.id.files_listview);

		backButton = (LinearLayout) findViewById(R.id.back);
		backButton.setBackgroundResource(R.drawable.back);
		backButton.setVisibility(View.VISIBLE);
		downloadUploadLayout = (RelativeLayout) findViewById(R.id.download_upload_relative);
		downloadUploadLayout.setVisibility(View.GONE);
		downloadCountView = (TextView) findViewById(R.id.download_count_textview);
		downloadImage = (ImageView) findViewById(R.id.download_image);
		titleBar = (View) findViewById(R.id.title);
		titleView = (TextView) findViewById(R.id.title_name);
		titleView.setText(getString(R.string.ppt_file_select));

		fileAdapter = new DiskListAdapter(this, this.fileItems);
		fileListView.setAdapter(fileAdapter);
		// A "manager_view" extra of 1 hides the title bar.
		if (getIntent().getIntExtra("manager_view", 0) == 1) {
			titleBar.setVisibility(View.GONE);
		}
		backButton.setOnClickListener(this);
		fileListView
				.setOnItemClickListener(new DiskItemClickListener(this));
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		validateTasks();
		// The disk list is reloaded each time the screen comes to the front.
		AppContext.threadPool.execute(refreshTask);
		super.onResume();
	}

}
