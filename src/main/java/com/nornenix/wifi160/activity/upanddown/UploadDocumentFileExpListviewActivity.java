/*
 * Shows files in collapsible sections, lets the user mark files or whole sections, and shows an
 * upload button bar only while something is marked. onCreate builds the adapter on the sections
 * list, shows a loading message and runs loadThread on the shared pool with loadState 0.
 * loadThread and handler both receive this activity; sendHandlerMessage posts a what-only message,
 * and switchToUploadState sets loadState to 1. Every selection change arrives as onItemAction(1),
 * which rebuilds selectedItems from files whose isGone is true and toggles the bar.
 */
package com.nornenix.wifi160.activity.upanddown;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.activity.callback.FileActionListener;
import com.nornenix.wifi160.activity.listview.sectionplus.ListSection;
import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.model.DownloadFile;

import java.util.ArrayList;
import java.util.List;

public class UploadDocumentFileExpListviewActivity extends BaseActivity
		implements FileActionListener {
	FoldListView foldListView;
	/**
	 * The adapter is built on this same list, so filling or clearing it changes what the adapter
	 * reads.
	 */
	List<ListSection> sections = new ArrayList<ListSection>();
	LinearLayout buttonBar;
	SectionListAdapter sectionAdapter;
	// 勾选的文件，上传按钮读它
	static List<DownloadFile> selectedItems = new ArrayList<DownloadFile>();

	// view部分控件
	TextView emptyView;
	private ImageView downloadIcon;
	private TextView downloadLabel;
	int loadState = 0;
	Thread loadThread = new UploadDocumentThread(this);
	Handler handler = new UploadDocumentHandler(this);

	// 通过handler发送指定what的消息
	static void sendHandlerMessage(UploadDocumentFileExpListviewActivity activity, int what) {
		Message message = new Message();
		message.what = what;
		// Only what carries meaning; obj is always null here, so handler cases reached this way
		// get no data.
		message.obj = null;
		activity.handler.sendMessage(message);
	}

	// 下次执行线程时上传选中的文件
	static void switchToUploadState(UploadDocumentFileExpListviewActivity activity) {
		activity.loadState = 1;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		emptyView = (TextView) findViewById(R.id.l_empty_list);
		emptyView.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
				.getDrawable(R.drawable.empty_document), null, null);
		buttonBar = (LinearLayout) findViewById(R.id.button_linear);
		downloadIcon = (ImageView) findViewById(R.id.download_image);
		downloadIcon.setBackgroundResource(R.drawable.upload_icon);
		downloadLabel = (TextView) findViewById(R.id.download_textview);
		downloadLabel.setText(getString(R.string.upload_files));
		buttonBar.setOnClickListener(new UploadDocumentClickListener(this));
		foldListView = (FoldListView) findViewById(R.id.foleListview);
		foldListView.setSectionHeaderView(getLayoutInflater().inflate(
				R.layout.list_section, foldListView, false));
		sectionAdapter = new SectionListAdapter(this, foldListView, sections,
				this);
		foldListView.setAdapter(sectionAdapter);
		foldListView.setOnChildClickListener(new UploadDocumentChildClickListener(this));
		showLoading(getString(R.string.searchingdata));
		// Set just before execute so the run starts in state 0.
		loadState = 0;
		AppContext.threadPool.execute(loadThread);
	}

	@Override
	protected void onDestroy() {
		// Clearing first empties the list the adapter holds before this reference is dropped.
		if (sections != null) {
			sections.clear();
		}
		sections = null;
		foldListView = null;
		sectionAdapter = null;
		super.onDestroy();
	}

	@Override
	public final void onItemAction(int flag, int status) {

	}

	@Override
	public final void onItemEvent(int flag, Object eObject) {

	}

	@Override
	public final void onItemAction(int flag) {
		boolean hasChoiced = false;
		switch (flag) {
		case 1:
			// selectedItems is static, so this rebuild replaces the one list shared by every
			// instance; files unmarked since the last call drop out.
			selectedItems.clear();
			for (ListSection section : sections) {
				for (DownloadFile object : section.getItems()) {
					if (object.isGone()) {
						selectedItems.add(object);
					}
				}
			}
			// A selected section is enough to show the bar; otherwise any marked file is. With two
			// unselected sections and one marked file in the second, hasChoiced becomes true and
			// the bar shows; with no sections at all, the bar stays hidden.
			boolean sChoiced = false;
			for (ListSection section : sections) {
				if (section.isSelected()) {
					sChoiced = true;
					break;
				}
			}
			if (sChoiced == false) {
				for (ListSection section : sections) {
					boolean iChoiced = false;
					for (DownloadFile object : section.getItems()) {
						if (object.isGone()) {
							iChoiced = true;
							break;
						}
					}
					if (iChoiced == true) {
						hasChoiced = true;
						break;
					}
				}
			} else {
				hasChoiced = true;
			}
			if (hasChoiced) {
				buttonBar.setVisibility(View.VISIBLE);
			} else {
				buttonBar.setVisibility(View.GONE);
			}
			break;
		}
	}
}
