/*
 * Lists upload tasks from FileTransferService.transferQueue and lets the user cancel one task or
 * all of them. onCreate starts UploadService, copies the queue into taskList2 and posts code 1,
 * which UploadHandler answers by copying again and reposting every second. Cancels go through
 * prompt dialogs whose request code is a queue index, or -10 for all; onDialogResult then aborts a
 * task's source or drops the task from the queue.
 */
package com.nornenix.wifi160.activity.download;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.callback.DialogResultListener;
import com.nornenix.wifi160.activity.callback.FileActionListener;
import com.nornenix.wifi160.activity.callback.ResponseListener2;
import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.activity.dialog.DialogManager;
import com.nornenix.wifi160.adapter.UploadListAdapter;
import com.nornenix.wifi160.model.TaskState;
import com.nornenix.wifi160.model.UploadInfo;
import com.nornenix.wifi160.net.vo.CancelJobRsp;
import com.nornenix.wifi160.report.StatReporter;
import com.nornenix.wifi160.service.FileTransferService;
import com.nornenix.wifi160.service.UploadService;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传任务列表
 * 
 */

public class UploadActivity extends BaseActivity implements View.OnClickListener,
		FileActionListener, DialogResultListener, ResponseListener2 {

	/**
	 * 全部开始
	 */
	private LinearLayout layoutStart;

	/**
	 * 全部暂停
	 */
	private LinearLayout layoutStop;

	/**
	 * 全部删除
	 */
	private LinearLayout layoutDelete;

	/**
	 * 全部开始图标
	 */
	private ImageView ivStart;

	/**
	 * 全部暂停图标
	 */
	private ImageView ivStop;

	/**
	 * 全部删除图标
	 */
	private ImageView ivDelete;

	/**
	 * 全部开始文字
	 */
	private TextView tvStart;

	/**
	 * 全部暂停文字
	 */
	private TextView tvStop;

	/**
	 * 全部删除文字
	 */
	private TextView tvDelete;

	/**
	 * Bottom bar of bulk buttons, hidden by onCreate and UploadHandler when the queue is empty.
	 */
	LinearLayout llB;

	private boolean isLoading = false;

	private boolean isCanceled = false;

	private boolean isPaused = false;

	private ListView lvFileList = null;

	/**
	 * Built in onCreate under the same null checks that UploadHandler's refresh makes before
	 * calling it.
	 */
	UploadListAdapter taskAdapter = null;

	/**
	 * Screen-side copy of the transfer queue, refilled on each refresh, so the adapter never holds
	 * the service list itself.
	 */
	List<TaskState> taskList2 = new ArrayList<TaskState>();

	LinearLayout llLinear = null;

	private TextView titleText = null;
	/**
	 * Task that UploadThread cancels and then removes from the queue; the thread does nothing
	 * while this is null.
	 */
	UploadInfo currentJob = null;

	/**
	 * Built during field initialization, so it is bound to the looper of the thread creating the
	 * activity.
	 */
	private Handler messageHandler = new UploadHandler(this);

	private Thread workerThread = new UploadThread(this);

	/**
	 * Every message, refresh included, arrives one second later. Codes: 1 refresh, -1 error and
	 * finish, -10 link error and login; any other code only dismisses loading.
	 */
	void sendDelayedMessage(String str, int type) {
		Message msg = new Message();
		msg.what = type;
		msg.obj = str;
		messageHandler.sendMessageDelayed(msg, 1000);
	}

	/**
	 * Broadcasts "deleteAll" on the upload action, then aborts each queued task's source; tasks
	 * without a source are not touched here.
	 */
	private void cancelAllTasks() {
		Intent intent = new Intent();

		intent.putExtra("filepath", "deleteAll");

		intent.setAction(FileTransferService.uploadFileAction);

		sendBroadcast(intent);

		for (TaskState sTaskState : FileTransferService.transferQueue) {
			if (sTaskState.getSource() != null)
				sTaskState.getSource().abort();
		}
	}

	@Override
	public final void onItemAction(int index) {

	}

	@Override
	public final void onItemAction(int index, int value) {
		// Exceptions here are swallowed, so a failure just shows no dialog.
		try {
			// Returns when the index is outside the queue, for example index 3 with 3 tasks.
			if (taskList2 == null
					|| FileTransferService.transferQueue == null
					|| FileTransferService.transferQueue.size() < index
					|| index >= FileTransferService.transferQueue.size())
				return;

			String[] argStrings = new String[4];

			argStrings[0] = getString(R.string.upload_give_up);
			argStrings[1] = getString(R.string.dialog_tips);
			argStrings[2] = getString(R.string.btn_ok);
			argStrings[3] = getString(R.string.btn_cancel);

			DialogManager dialogManager = new DialogManager();

			// The index is passed back as nDoWhat in onDialogResult, so the dialog's OK button cancels
			// that single task.
			dialogManager.showPromptDialog(this, this, argStrings, index, 0);

		} catch (Exception ex) {

		}
	}

	@Override
	public final void onResponse(int type, Object object) {

		switch (type) {

		// Any 1034 response posts code 0 whatever its return code; UploadHandler treats 0 as a
		// default and only dismisses loading.
		case 1034:
			// 取消任务
			boolean isSuccess = false;

			CancelJobRsp data = (CancelJobRsp) object;

			isSuccess = (data.getRetcode() == 0);

			sendDelayedMessage(null, 0);
			break;
		default:
			break;
		}

	}

	@Override
	public final void onDialogResult(int nDoWhat, boolean confirm) {

		// -10 is reserved for "cancel all". Any other value is a queue index from onItemAction.
		if (nDoWhat != -10 && confirm == true) {
			// A task with a source is aborted; one without a source is removed from the queue
			// right away.
			TaskState sTaskState = FileTransferService.transferQueue
					.get(nDoWhat);

			if (sTaskState.getSource() != null)
				sTaskState.getSource().abort();
			else
				FileTransferService.transferQueue.remove(sTaskState);
		} else if (nDoWhat == -10 && confirm == true) {
			cancelAllTasks();
		}

	}

	@Override
	public final void onItemEvent(int type, Object object) {

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.linear_start:// 全部开始
			// Start and stop both run the same cancelAllTasks as a confirmed delete-all, without a
			// prompt; onCreate hides both buttons.
			cancelAllTasks();

			// Each button reports its own statistic code to StatReporter before acting.
			StatReporter.getInstance().schedule(129, getApplicationContext());
			break;
		case R.id.linear_stop:// 全部暂停
			cancelAllTasks();

			StatReporter.getInstance().schedule(130, getApplicationContext());
			
			break;

		case R.id.linear_delete:
			StatReporter.getInstance().schedule(131, getApplicationContext());

			String[] argStrings = new String[4];

			argStrings[0] = getString(R.string.determine_to_cancel_all_the_upload);
			argStrings[1] = getString(R.string.dialog_tips);
			argStrings[2] = getString(R.string.btn_ok);
			argStrings[3] = getString(R.string.btn_cancel);

			DialogManager dialogManager = new DialogManager();

			// -10 marks this dialog as "cancel all" when onDialogResult receives the result.
			dialogManager.showPromptDialog(this, this, argStrings, -10, 0);
			break;
		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_file);

		layoutStart = (LinearLayout) findViewById(R.id.linear_start);
		layoutStop = (LinearLayout) findViewById(R.id.linear_stop);
		layoutDelete = (LinearLayout) findViewById(R.id.linear_delete);

		// 隐藏 全部开始 全部暂停 按钮
		layoutStart.setVisibility(View.GONE);
		layoutStop.setVisibility(View.GONE);

		ivStart = (ImageView) findViewById(R.id.imageview_start);
		ivStop = (ImageView) findViewById(R.id.imageview_stop);
		ivDelete = (ImageView) findViewById(R.id.imageview_delete);

		tvStart = (TextView) findViewById(R.id.textview_start);
		tvStop = (TextView) findViewById(R.id.textview_stop);
		tvDelete = (TextView) findViewById(R.id.textview_delete);

		llB = (LinearLayout) findViewById(R.id.linear_b);

		Intent intent = new Intent(this, UploadService.class);
		startService(intent);

		titleText = (TextView) findViewById(R.id.textview);
		titleText.setText(getString(R.string.zw_downlaod_task));

		lvFileList = (ListView) findViewById(R.id.listview);
		llLinear = (LinearLayout) findViewById(R.id.linear);

		if (taskList2 != null && FileTransferService.transferQueue != null) {
			taskList2.clear();

			taskList2.addAll(FileTransferService.transferQueue);

			// With an empty queue the bulk bar is hidden from the start; the first refresh one
			// second later sets it again.
			if (FileTransferService.transferQueue != null
					&& FileTransferService.transferQueue.size() == 0) {
				llB.setVisibility(View.GONE);
			}

			taskAdapter = new UploadListAdapter(this, taskList2, this);
			lvFileList.setAdapter(taskAdapter);
			lvFileList.setOnItemClickListener(new UploadItemClickListener(this));
		}

		layoutStart.setOnClickListener(this);
		layoutStop.setOnClickListener(this);
		layoutDelete.setOnClickListener(this);

		// Starts the refresh cycle, since UploadHandler reposts code 1 on every successful
		// refresh.
		sendDelayedMessage(null, 1);
	}

}
