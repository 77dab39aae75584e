package com.nornenix.wifi160.activity.upanddown;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.activity.callback.DialogResultListener;
import com.nornenix.wifi160.activity.callback.FileActionListener;
import com.nornenix.wifi160.activity.listview.sectionplus.ListSection;
import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.model.DownloadFile;
import com.nornenix.wifi160.util.FileDeleter;

import java.util.ArrayList;
import java.util.List;

/**
 * DownloadManagerActivity的分类页：已下载的文件按下载时间分组，可打开、勾选后删除。
 * 子类在调用onCreate之前设置loadThread和handler。
 */
abstract class DownloadFileExpListviewActivity extends BaseActivity implements
		FileActionListener, DialogResultListener {
	FoldListView listView;
	List<ListSection> sections = new ArrayList<ListSection>();
	LinearLayout operationBar;
	SectionListAdapter adapter;
	TextView emptyView;
	/**
	 * 0 loads the sections; the worker thread reads this field when it runs.
	 */
	int taskType = 0;
	Thread loadThread;
	Handler handler;
	/**
	 * The tab's static list of checked files, which its delete button reads.
	 */
	List<DownloadFile> checkedFiles;

	// 通过handler发送指定what的消息
	void sendHandlerMessage(int what) {
		handler.sendEmptyMessage(what);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		emptyView = (TextView) findViewById(R.id.l_empty_list);
		emptyView.setText(getString(R.string.you_have_not_download_records));
		emptyView.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
				.getDrawable(R.drawable.empty_img), null, null);
		operationBar = (LinearLayout) findViewById(R.id.button_linear);
		((ImageView) findViewById(R.id.download_image)).setBackgroundResource(R.drawable.delect_icon);
		listView = (FoldListView) findViewById(R.id.foleListview);
		listView.setSectionHeaderView(getLayoutInflater().inflate(
				R.layout.list_section, listView, false));
		adapter = new SectionListAdapter(this, listView, sections, this);
		listView.setAdapter(adapter);
		showLoading(getString(R.string.searchingdata));
		taskType = 0;
		AppContext.threadPool.execute(loadThread);
	}

	@Override
	public final void onItemAction(int flag, int status) {

	}

	@Override
	public final void onItemEvent(int flag, Object eObject) {

	}

	@Override
	public final void onItemAction(int flag) {
		// 有勾选的文件时显示删除按钮
		if (flag == 1) {
			checkedFiles.clear();
			for (ListSection section : sections) {
				for (DownloadFile file : section.getItems()) {
					if (file.isGone()) {
						checkedFiles.add(file);
					}
				}
			}
			operationBar.setVisibility(checkedFiles.isEmpty() ? View.GONE : View.VISIBLE);
		}
	}

	@Override
	public final void onDialogResult(int flag, boolean confirm) {
		// flag 0 is the delete prompt: the checked files are deleted and the list is loaded again
		if (flag == 0 && confirm) {
			for (DownloadFile file : checkedFiles) {
				FileDeleter.getInstance().delete(file.getFilePath());
			}
			checkedFiles.clear();
			showLoading(getString(R.string.searchingdata));
			taskType = 0;
			AppContext.threadPool.execute(loadThread);
			operationBar.setVisibility(View.GONE);
		}
	}
}
