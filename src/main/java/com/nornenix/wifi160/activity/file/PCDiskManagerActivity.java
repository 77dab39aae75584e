/*
 * Shows the top-level folders of the connected computer, either for browsing or, with a nonzero
 * AddORDownload extra, for picking a folder. mode is static so FileLinkThread can read it. Each
 * onResume, a tap on the empty view and refresh() submit the same PCDiskManagerLinkThread to the
 * pool again. A 1001 reply becomes a list of folder items handed to messageHandler, and errors
 * reach the same handler through sendErrorMessage.
 */
package com.nornenix.wifi160.activity.file;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.nornenix.wifi160.adapter.DiskListAdapter;
import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.activity.callback.ResponseListener2;
import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.activity.listview.Refreshable;
import com.nornenix.wifi160.activity.setting.MenuActivity;
import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.model.PcFile;
import com.nornenix.wifi160.net.vo.FindFolderRsp;
import com.nornenix.wifi160.net.vo.MyFile;

import java.util.ArrayList;
import java.util.List;

/**
 * pc上文件管理界面
 * 
 */
public class PCDiskManagerActivity extends BaseActivity implements
		View.OnClickListener, ResponseListener2, Refreshable {
	private View titleBar;
	TextView emptyTextView;
	/**
	 * Set from the AddORDownload extra in every onCreate; 0 selects the computer-name title.
	 */
	public static int mode = 0;

	String currentPath = "";
	ListView fileListView = null;
	List<PcFile> fileItems = null;
	DiskListAdapter fileAdapter = null;
	private LinearLayout backButton = null;
	private RelativeLayout downloadUploadLayout = null;
	private TextView titleText = null;
	private ImageView downloadIcon = null;
	private TextView downloadCountText = null;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.download_upload_relative:
			this.startActivity(new Intent(this, MenuActivity.class));
			break;
		case R.id.back:
			this.finish();
			break;
		case R.id.l_empty_list:
			loadFiles();
			break;
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.pc_disk_manager);
		mode = getIntent().getIntExtra("AddORDownload", 0);
		IntentFilter filter = new IntentFilter();
		filter.addAction(AppConstants.netAyCountKey);
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(refreshReceiver, filter);
		if (fileItems == null) {
			fileItems = new ArrayList<PcFile>();
		}

		fileListView = (ListView) this.findViewById(R.id.files_listview);
		backButton = (LinearLayout) this.findViewById(R.id.back);
		backButton.setBackgroundResource(R.drawable.back);
		backButton.setVisibility(View.VISIBLE);
		downloadUploadLayout = (RelativeLayout) this
				.findViewById(R.id.download_upload_relative);
		downloadUploadLayout.setVisibility(View.GONE);
		downloadCountText = (TextView) this
				.findViewById(R.id.download_count_textview);
		downloadIcon = (ImageView) this.findViewById(R.id.download_image);
		emptyTextView = (TextView) this.findViewById(R.id.l_empty_list);
		emptyTextView.setOnClickListener(this);
		titleBar = this.findViewById(R.id.title);
		titleText = (TextView) this.findViewById(R.id.title_name);
		if (mode == 0) {
			// A selected task is needed; with no list or taskIndex -1 the title is left unset.
			if (taskList!=null && taskIndex!=-1) {
				String temp = taskList.get(taskIndex).getDevicesName()
						.trim();
				// Keeps the task name before its last '-' and cuts it to 7 characters plus "...".
				// A name with no '-' is kept whole.
				String title = temp;
				// e.g. "Workstation-5" gives "Workstation", 11 characters, shown as "Worksta...".
				if (temp.lastIndexOf("-") >= 0)
					title = temp.substring(0, temp.lastIndexOf("-"));
				if (title.length() > 7)
					title = title.substring(0, 7) + "...";
				titleText.setText(title + getString(R.string.my_computer));
			}
		} else {
			titleText.setText(this.getString(R.string.folder_selection));
		}

		fileAdapter = new DiskListAdapter(this, fileItems);
		fileListView.setAdapter(fileAdapter);

		// 当一级目录与正常的时候取不同的值
		if (getIntent().getIntExtra("manager_view", 0) == 1) {
			titleBar.setVisibility(View.GONE);
		}
		backButton.setOnClickListener(this);
		downloadUploadLayout.setOnClickListener(this);
		fileListView.setOnItemClickListener(new FileItemClickListener(this));
	}

	/**
	 * 在onDestory的时候将广播解除
	 */
	@Override
	protected void onDestroy() {
		unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}

	private Thread loadThread = new PCDiskManagerLinkThread(this);

	public final void loadFiles() {
		AppContext.threadPool.execute(loadThread);
	}

	private Handler messageHandler = new DiskManagerHandler(this);

	private void postMessage(String str, int index) {
		Message message = new Message();
		message.what = index;
		message.obj = str;
		messageHandler.sendMessage(message);
	}

	static void sendErrorMessage(PCDiskManagerActivity activity, String str) {
		// The what value -10 marks an error text for the handler.
		activity.postMessage(str, -10);
	}

	@Override
	public void onResume() {
		// Tasks are checked again and the list reloaded on every return to this screen.
		validateTasks();
		loadFiles();
		super.onResume();
	}

	private BroadcastReceiver refreshReceiver = new PCDiskManagerReceiver(this);

	@Override
	public final void onResponse(int type, Object data) {
		switch (type) {
		case 1001:
			List<PcFile> list = new ArrayList<PcFile>();
			FindFolderRsp findFolderRsp = (FindFolderRsp) data;
			// Only a reply for the top level, with an empty path, fills the list, on the UI thread
			// in messageHandler; other replies leave it as it is and send no UI update.
			if (!"".equals(findFolderRsp.getPathName()))
				break;
			// Each entry gets the folder icon whatever the MyFile holds.
			for (MyFile file : findFolderRsp.getFileList()) {
				PcFile pc = new PcFile();
				pc.setFile(file);
				pc.setFileId(R.drawable.format_folder);
				list.add(pc);
			}
			currentPath = findFolderRsp.getPathName();
			// A fresh list is handed over; fileItems is not changed here.
			messageHandler.obtainMessage(1, list).sendToTarget();
			break;
		}
	}

	@Override
	public final void refresh() {
		AppContext.threadPool.execute(loadThread);
	}
}
