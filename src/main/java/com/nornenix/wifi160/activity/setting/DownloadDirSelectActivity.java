/*
 * Lists the files under a directory passed in the dirPathStr extra and deletes single entries
 * after a confirmation prompt. onCreate stores that path as both currentDir and rootDir and binds
 * files to a FileListAdapter3 and a DownloadDirItemClickListener. It then shows a loading
 * indicator and queues the DownloadDirLoader task on AppContext.threadPool. Results come back
 * through DownloadDirMessageHandler: postListReady sends the list as what 1, and postMessage sends
 * error text as what -1. The back key climbs currentDir one level and rescans, and closes the page
 * once currentDir equals rootDir.
 */
package com.nornenix.wifi160.activity.setting;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.activity.callback.DialogResultListener;
import com.nornenix.wifi160.activity.callback.FileActionListener;
import com.nornenix.wifi160.activity.dialog.DialogManager;
import com.nornenix.wifi160.adapter.FileListAdapter3;
import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.model.DownloadFile;
import com.nornenix.wifi160.util.FileDeleter;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 选择路径页
 * 
 * 
 */
public class DownloadDirSelectActivity extends BaseActivity implements
		View.OnClickListener, FileActionListener, DialogResultListener {
	private LinearLayout backButton = null; // 返回按钮
	private TextView titleView = null;// 页面抬头标题
	private RelativeLayout uploadLayout;// 放置上传下载按钮的layout
	private TextView countView;
	ListView fileListView; // 文件显示列表
	FileListAdapter3 fileAdapter; // 列表显示的适配器
	TextView emptyView; // 当文件列表为空时显示的对象
	/**
	 * rootDir keeps the path the page opened with; back stops climbing there and closes the page
	 * instead.
	 */
	String currentDir; // 当前显示的文件路径
	private String rootDir;
	List<DownloadFile> files = new ArrayList<DownloadFile>(); // 解析后的文件列表对象
	private DialogManager dialog = null;
	int scanPosition = 0; // 文件列表刷新时的起实位置

	Thread scanThread = new DownloadDirLoader(this);

	private Handler messageHandler = new DownloadDirMessageHandler(this);
	private DownloadFile selectedFile = null;

	/**
	 * Posts the text and code to messageHandler for display on its thread.
	 */
	private void postMessage(String message, int what) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = message;
		messageHandler.sendMessage(msg);
	}

	/** 发送刷新消息（what = 1） */
	static void postListReady(DownloadDirSelectActivity activity, List<DownloadFile> files) {
		// obtainMessage attaches the list as obj under what 1, and sendToTarget queues it on the
		// handler.
		activity.messageHandler.obtainMessage(1, files).sendToTarget();
	}

	/** 从头扫描当前路径 */
	static void startScan(DownloadDirSelectActivity activity) {
		// Only resets scanPosition; it does not queue scanThread, so the caller must still run it
		// on the pool.
		activity.scanPosition = 0;
	}

	@Override
	public void onItemAction(int position) {
		// Kept until the prompt is answered, since deletion happens later in onDialogResult under
		// type -2.
		selectedFile = files.get(position);
		String[] dialogParams = new String[4];
		dialogParams[0] = getString(R.string.sure_to_delete);
		dialogParams[1] = getString(R.string.dialog_tips);
		dialogParams[2] = getString(R.string.btn_ok);
		dialogParams[3] = getString(R.string.btn_cancel);
		// 类型 -2：删除单个文件确认
		dialog.showPromptDialog(DownloadDirSelectActivity.this, this,
				dialogParams, -2,
				0);
	}
	
	@Override
	public void onItemAction(int groupPosition, int childPosition) {
		
	}

	@Override
	public void onDialogResult(int type, boolean result) {
		// Only type -2 with a positive answer acts; other types and cancels leave the list as it
		// is.
		if (type == -2 && result) {
			if (selectedFile == null) {
				this.postMessage(getString(R.string.back_phone_error_unknow),-1);
			} else {
				FileDeleter deleter = FileDeleter.getInstance();
				boolean status = (deleter
						.delete(selectedFile.getFilePath()));
				if (!status) {

					this.postMessage(getString(R.string.delete_failed),-1);
				} else {
					// On success the entry is removed in place and the adapter refreshed, with no
					// rescan.
					files.remove(selectedFile);
					fileAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public void onItemEvent(int position, Object obj) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.download_upload_relative:
			String[] dialogParams = new String[4];
			dialogParams[0] = getString(R.string.determine_clear_record);
			dialogParams[1] = getString(R.string.dialog_tips);
			dialogParams[2] = getString(R.string.btn_ok);
			dialogParams[3] = getString(R.string.btn_cancel);
			new DialogManager().showPromptDialog(
					DownloadDirSelectActivity.this, this, dialogParams,
					1, 0);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.download_dir_select);
		dialog = new DialogManager();
		Intent intent = getIntent();
		// The caller must pass dirPathStr; onKeyDown calls currentDir.equals, so it relies on this
		// being non-null.
		currentDir = intent.getStringExtra("dirPathStr");
		rootDir = currentDir;

		uploadLayout = (RelativeLayout) findViewById(R.id.download_upload_relative);
		uploadLayout.setVisibility(View.GONE);
		countView = (TextView) findViewById(R.id.download_count_textview);
		countView.setBackgroundResource(R.drawable.delete_item);

		this.backButton = (LinearLayout) this.findViewById(R.id.back);
		this.backButton.setBackgroundResource(R.drawable.back);
		this.backButton.setVisibility(View.VISIBLE);

		this.titleView = (TextView) this.findViewById(R.id.title_name);
		this.titleView.setText(this.getString(R.string.net_file_manager_1));

		fileListView = (ListView) this.findViewById(R.id.file_listview);
		fileAdapter = new FileListAdapter3(this, files, this);
		fileListView.setAdapter(fileAdapter);
		fileListView.setOnItemClickListener(new DownloadDirItemClickListener(
				this));
		emptyView = (TextView) this.findViewById(R.id.l_empty_list);
		emptyView.setText(this.getString(R.string.you_have_not_download_records));
		Drawable drawable = this.getResources().getDrawable(
				R.drawable.empty_img);
		emptyView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null,
				null);
		// The indicator is shown before the loader is queued, and scanPosition is reset so the
		// scan starts at 0.
		this.showLoading(getString(R.string.searchingdata));
		scanPosition = 0;
		AppContext.threadPool.execute(scanThread);
		backButton.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (currentDir.equals(rootDir)) {
				this.finish();
			} else {
				// Drops the last path segment, e.g. "/sdcard/dl/sub" becomes "/sdcard/dl"; if
				// rootDir is "/sdcard/dl", the next back press finishes the page.
				currentDir = currentDir.substring(0,
						currentDir.lastIndexOf("/"));
				this.showLoading(getString(R.string.searchingdata));
				scanPosition = 0;
				AppContext.threadPool.execute(scanThread);
				// Returns false after going up; back at root returns true as handled, and other
				// keys get the default handling.
				return false;
			}
		}
		// For the back key the || short-circuits, so super.onKeyDown is not called at root.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

}
