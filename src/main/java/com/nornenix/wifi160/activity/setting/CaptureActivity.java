/*
 * Lists capture files in expandable sections and deletes them one at a time, as a marked batch, or
 * all together. Every load runs the same CaptureListLoader task on AppContext.threadPool after
 * scanPosition is reset to 0. Results reach the UI through CaptureMessageHandler: postListReady
 * sends the sections as what 1, and postMessage sends error text as what -1. Deletes are confirmed
 * through DialogManager prompts whose type comes back to onDialogResult: -2 removes the single
 * file picked by group and child position, 0 removes items whose isGone flag is set, and 1 removes
 * every listed file.
 */
package com.nornenix.wifi160.activity.setting;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.activity.callback.DialogResultListener;
import com.nornenix.wifi160.activity.callback.FileActionListener;
import com.nornenix.wifi160.activity.dialog.DialogManager;
import com.nornenix.wifi160.activity.listview.CaptureExpandableAdapter;
import com.nornenix.wifi160.activity.listview.SwipeExpListView;
import com.nornenix.wifi160.activity.listview.sectionplus.ListSection;
import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.model.DownloadFile;
import com.nornenix.wifi160.report.StatReporter;
import com.nornenix.wifi160.util.FileDeleter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 截屏记录页
 * 
 */
public class CaptureActivity extends BaseActivity implements View.OnClickListener,
		FileActionListener, DialogResultListener {

	SwipeExpListView listView; // 列表显示组件
	CaptureExpandableAdapter listAdapter; // 列表适配器
	LinearLayout buttonLayout; // 长按编辑所使用的布局
	private ImageView downloadImage;
	TextView emptyView; // 列表为空时的提示内容
	private LinearLayout backButton = null; // 返回按钮
	private TextView titleView = null;// 页面抬头标题
	private RelativeLayout uploadLayout;// 放置上传下载按钮的layout
	private TextView countView;
	/**
	 * Sections shown by listAdapter; every delete path walks this list to find its files.
	 */
	List<ListSection> items = new ArrayList<ListSection>(); // 用于缓存页面显示的文件列表
	int scanPosition = 0; // 文件显示的位置
	private DialogManager dialog = null;
	/**
	 * One loader object is reused for every rescan; each rescan queues it on the pool again
	 * instead of building a new loader.
	 */
	private Thread scanThread = new CaptureListLoader(this);
	private Handler messageHandler = new CaptureMessageHandler(this);

	/**
	 * Set by the group/child onItemAction and read when the type -2 prompt is answered.
	 */
	private DownloadFile selectedFile = null;
	// 勾选的文件，删除按钮读它
	static List<DownloadFile> selectedItems = new ArrayList<DownloadFile>();

	static void postListReady(CaptureActivity activity, List<ListSection> sections) {
		// Lets code outside the instance queue a what-1 message carrying the sections to the
		// handler.
		activity.messageHandler.obtainMessage(1, sections).sendToTarget();
	}

	/**
	 * Routes messages through messageHandler so UI updates run on its looper thread.
	 */
	private void postMessage(String message, int what) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = message;
		messageHandler.sendMessage(msg);
	}

	@Override
	public void onItemAction(int type) {
		// 类型 1：编辑按钮
		if (type == 1) {
			// Rebuilt from scratch on each edit action from every item, across all sections, whose
			// isGone flag is set; the type 0 delete acts on the same flag.
			selectedItems.clear();
			for (ListSection section : items) {
				for (DownloadFile item : section.getItems()) {
					if (item.isGone()) {
						selectedItems.add(item);
					}
				}
			}
			// Example: with no section selected and one item marked, the first loop leaves
			// selected false, the second sets it true, and the bar appears; with nothing marked
			// anywhere it stays hidden.
			boolean selected = false;
			for (ListSection section : items) {
				if (section.isSelected()) {
					selected = true;
					break;
				}
			}

			if (!selected) { // 如果没有选择起文件，但有批量操作按钮显示时，要隐藏掉
				for (ListSection section : items) {
					for (DownloadFile item : section.getItems()) {
						if (item.isGone()) {
							selected = true;
							break;
						}
					}
					if (selected)
						break;
				}

			}
			// 如果显示起批量操作按钮
			if (selected) {
				this.buttonLayout.setVisibility(View.VISIBLE);
			} else {
				this.buttonLayout.setVisibility(View.GONE);
			}
		}

	}

	@Override
	public void onItemEvent(int position, Object obj) {


	}
		
		@Override
		public void onItemAction(int groupPosition, int childPosition) {
			// Remembers the target because the answer arrives later, through onDialogResult with
			// type -2.
			selectedFile = items.get(groupPosition).getItems().get(childPosition);
			// Filled as prompt text, tips title, OK label, Cancel label.
			String[] dialogParams = new String[4];
			dialogParams[0] = getString(R.string.sure_to_delete);
			dialogParams[1] = getString(R.string.dialog_tips);
			dialogParams[2] = getString(R.string.btn_ok);
			dialogParams[3] = getString(R.string.btn_cancel);
			// 类型 -2：删除单个文件确认
			dialog.showPromptDialog(CaptureActivity.this, this, dialogParams,
					-2, 0);
		}
	
		

	@Override
	public void onDialogResult(int type, boolean result) {
		if (type == -2 && result) {
			// A -2 confirmation with no remembered file reports an unknown error instead of
			// deleting.
			if (selectedFile == null) {
				this.postMessage(getString(R.string.back_phone_error_unknow), -1);
			} else {
				FileDeleter deleter = FileDeleter.getInstance();
				boolean status = (deleter.delete(selectedFile
						.getFilePath()));
				if (!status) {
					this.postMessage(getString(R.string.delete_failed),
							-1);
				} else {
					// Reports 117 after a successful single delete; the list is then rescanned
					// from position 0 and the batch bar hidden.
					StatReporter.getInstance().schedule(117,
								this.getApplicationContext());
					scanPosition = 0;
					AppContext.threadPool.execute(scanThread);
					buttonLayout.setVisibility(View.GONE);
				}
			}
		} else if (type == 0 && result) {
			// Deletes the file of each item whose isGone flag is set, skipping paths that no
			// longer exist; the rescan that follows decides what stays listed.
			for (ListSection section : items) {
				for (DownloadFile item : section.getItems()) {
					if (item.isGone()) {
						File file = new File(item.getFilePath());
						if (file.exists())
							file.delete();
					}
				}
			}
			// Only this batch branch shows the loading indicator before rescanning.
			this.showLoading(getString(R.string.searchingdata));
			scanPosition = 0;
			AppContext.threadPool.execute(scanThread);
			buttonLayout.setVisibility(View.GONE);
		} else if (type == 1 && result) {
			// Clear-all removes the file of every listed item in every section, marked or not.
			for (ListSection section : items) {
				for (DownloadFile item : section.getItems()) {
					File file = new File(item.getFilePath());
					if (file.exists())
						file.delete();
				}
			}
			scanPosition = 0;
			AppContext.threadPool.execute(scanThread);
			buttonLayout.setVisibility(View.GONE);
		}

	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.download_upload_relative: // 清空所有录制结果按钮事件
			String[] dialogParams = new String[4];
			dialogParams[0] = getString(R.string.determine_clear_record);
			dialogParams[1] = getString(R.string.dialog_tips);
			dialogParams[2] = getString(R.string.btn_ok);
			dialogParams[3] = getString(R.string.btn_cancel);
			// Uses a new DialogManager rather than the dialog field; the answer comes back to
			// onDialogResult as type 1.
			new DialogManager().showPromptDialog(CaptureActivity.this, this,
					dialogParams, 1, 0);
			break;

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.capture);
		dialog = new DialogManager();
		uploadLayout = (RelativeLayout) findViewById(R.id.download_upload_relative);
		uploadLayout.setVisibility(View.GONE);
		countView = (TextView) findViewById(R.id.download_count_textview);
		countView.setBackgroundResource(R.drawable.delete_item);

		this.backButton = (LinearLayout) this.findViewById(R.id.back);
		this.backButton.setBackgroundResource(R.drawable.back);
		this.backButton.setVisibility(View.VISIBLE);

		this.titleView = (TextView) this.findViewById(R.id.title_name);
		this.titleView.setText(this.getString(R.string.menu_right_capture));

		emptyView = (TextView) this.findViewById(R.id.l_empty_list);
		emptyView.setText(this.getString(R.string.you_do_not_have_screenshots_record));
		Drawable drawable = this.getResources()
				.getDrawable(R.drawable.empty_img);
		emptyView.setCompoundDrawablesWithIntrinsicBounds(null, drawable,
				null, null);
		buttonLayout = (LinearLayout) this.findViewById(R.id.button_linear);
		downloadImage = (ImageView) this.findViewById(R.id.download_image);
		downloadImage.setBackgroundResource(R.drawable.delect_icon);
		buttonLayout.setOnClickListener(new CaptureDeleteClickListener(this));
		listView = (SwipeExpListView) findViewById(R.id.foleListview);
		listView.setHeaderView(getLayoutInflater().inflate(
				R.layout.capture_list_section, listView, false));

		listAdapter = new CaptureExpandableAdapter(this, listView, items, this,
				listView.getActionWidth());
		listView.setAdapter(listAdapter);
		listView.setOnChildClickListener(new CaptureChildClickListener(this));

		// 开启处理文件列表加载事件
		this.showLoading(getString(R.string.searchingdata));
		scanPosition = 0;
		AppContext.threadPool.execute(scanThread);

		backButton.setOnClickListener(this);
		uploadLayout.setOnClickListener(this);
		// Reports 118 each time the page is created.
		StatReporter.getInstance().schedule(
				118,
				this.getApplicationContext());
	}

}
