/*
 * Screen listing the download tasks held in DownloadService.tasks and driving them through intents
 * to DownloadService. onCreate starts the service, copies the tasks into taskItems for
 * TaskListAdapter and schedules a first handler message one second later. The start, stop and
 * delete buttons send allTaskOperationID 1, 2 or 3. Item taps come in through the
 * FileActionListener methods, and a confirmed DialogManager prompt returns in onDialogResult,
 * where -10 means cancel all and any other id is a task index.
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
import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.activity.callback.DialogResultListener;
import com.nornenix.wifi160.activity.callback.FileActionListener;
import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.activity.dialog.DialogManager;
import com.nornenix.wifi160.adapter.TaskListAdapter;
import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.model.DownloadInfo;
import com.nornenix.wifi160.report.StatReporter;
import com.nornenix.wifi160.service.DownloadService;
import com.nornenix.wifi160.util.SharedPrefsStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadActivity extends BaseActivity implements View.OnClickListener, FileActionListener, DialogResultListener {

	private LinearLayout startLayout = null;
	private LinearLayout stopLayout = null;
	private LinearLayout deleteLayout = null;
	private ImageView startIcon = null;
	private ImageView stopIcon = null;
	private ImageView deleteIcon = null;
	private TextView startText = null;
	private TextView stopText = null;
	private TextView deleteText = null;
	private LinearLayout bottomLayout = null;
	private boolean startFlag = false;
	private boolean stopFlag = false;
	private boolean deleteFlag = false;
	private ListView listView = null;
	TaskListAdapter adapter = null;
	List<DownloadInfo> taskItems = new ArrayList<DownloadInfo>();
	LinearLayout linearLayout = null;

	private Handler handler = new DownloadHandler(this);

	/**
	 * Every message is delivered 1000 ms after the call; action becomes what and title becomes
	 * obj, which is null for the refresh message 1.
	 */
	private void postMessage(String title, int action) {
		final Message message = new Message();
		message.what = action;
		message.obj = title;
		handler.sendMessageDelayed(message, 1000);
	}

	/**
	 * Each operation flips its own flag and names itself in allTaskOperationID; an operation
	 * outside 1 to 3 still starts the service, just with no extra.
	 */
	private void sendOperation(int operation) {
		Intent intent = new Intent(this, DownloadService.class);
		switch (operation) {
		case 1: {
			startFlag = !startFlag;
			intent.putExtra("allTaskOperationID", 1);
			break;
		}
		case 2: {
			stopFlag = !stopFlag;
			intent.putExtra("allTaskOperationID", 2);
			break;
		}
		case 3: {
			deleteFlag = !deleteFlag;
			intent.putExtra("allTaskOperationID", 3);
			break;
		}
		}
		startService(intent);
	}

	/**
	 * Static entry so code in this package can queue another delayed message 1 on the given
	 * activity.
	 */
	static void postDelayedUpdate(DownloadActivity activity) {
		activity.postMessage(null, 1);
	}

	@Override
	public final void onItemAction(int index) {
		// The bounds check needs size greater than index: with three tasks, index 3 sends nothing.
		if (taskItems != null && DownloadService.tasks != null
				&& DownloadService.tasks.size() > index) {
			// A task with download stat 1 is sent DownloadStop with its index; any other stat is
			// sent DownloadItem.
			if (DownloadService.tasks.get(index).getDownloadStat() == 1) {
				final Intent intent = new Intent(this, DownloadService.class);
				intent.putExtra("DownloadStop", index);
				startService(intent);
			} else {
				final Intent intent = new Intent(this, DownloadService.class);
				intent.putExtra("DownloadItem", index);
				startService(intent);
			}
		}
	}

	@Override
	public final void onItemAction(int actionID, int valueID) {
		// Uses the same four-string layout as the cancel-all prompt in onClick; valueID is not
		// passed on.
		final String[] texts = { getString(R.string.download_give_up),
				getString(R.string.dialog_tips), getString(R.string.btn_ok),
				getString(R.string.btn_cancel) };
		// Action id 0 asks before giving up the download at this index. Confirming sends the index
		// back through onDialogResult.
		new DialogManager().showPromptDialog(this, this, texts, actionID, 0);

	}

	@Override
	public final void onDialogResult(int actionID, boolean option) {
		// A declined -10 falls to the else branch, where option is false, so nothing happens.
		if (actionID == -10 && option) {
			sendOperation(3);
		} else {
			DownloadInfo downloadInfo = null;
			Intent intentStop = null;
			// An exception at any step skips the remaining steps without notice.
			try {
				if (option) {
					// The order is: tell the service to stop the transfer of this PC path (only
					// the downloading task has one), stop the task, delete the local file, then
					// remove the task and save the list.
					if (taskItems != null && DownloadService.tasks != null
							&& DownloadService.tasks.size() > actionID) {
						downloadInfo = DownloadService.tasks.get(actionID);
						Intent intent = new Intent(this, DownloadService.class);
						intent.putExtra("stopDOWNLOADInt", 1);
						// The stop path is the PC path and the file name joined by a slash, so dir
						// and a.txt give dir/a.txt.
						intent.putExtra("stopDOWNLOAD", downloadInfo
								.getFilePathPc()
								+ "/"
								+ downloadInfo.getFileName());
						if (downloadInfo.getDownloadStat() == 1) {
							startService(intent);
						}
						intentStop = new Intent(this, DownloadService.class);
						intentStop.putExtra("DownloadStop", actionID);
						startService(intentStop);
						File file = null;
						// A folder is deleted under its bare name and a file under its name
						// followed by AppConstants.hiddenFolderName, both below
						// externalStoragePath, then appName, then the sdcard path.
						if (downloadInfo.isFolder()) {
							file = new File(AppConstants.externalStoragePath
									+ "/" + AppConstants.appName + "/"
									+ downloadInfo.getFilePathSdcard() + "/"
									+ downloadInfo.getFileName());
						} else {
							file = new File(AppConstants.externalStoragePath
									+ "/" + AppConstants.appName + "/"
									+ downloadInfo.getFilePathSdcard() + "/"
									+ downloadInfo.getFileName()
									+ AppConstants.hiddenFolderName
									+ "");
						}
						if (file.exists()) {
							file.delete();
						}
						// Removed by object, so the index of every later task drops by one.
						DownloadService.tasks.remove(downloadInfo);
						if (AppContext.storage != null) {
							// Saved under the part of the device name after its last hyphen:
							// Box-A1B2 gives A1B2, and a name with no hyphen gives the whole name,
							// because lastIndexOf returns -1 and the substring starts at 0.
							SharedPrefsStore
									.saveCommList(
											this,
											DownloadService.tasks,
											AppContext.storage
													.getDevicesName()
													.substring(
															AppContext.storage
																	.getDevicesName()
																	.lastIndexOf(
																			"-") + 1));
						} else {
							SharedPrefsStore.saveCommList(this,
									DownloadService.tasks, "");
						}
					}
				}
			} catch (Exception e) {
			}
		}
	}

	@Override
	public final void onItemEvent(int index, Object data) {
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.linear_start: {
			sendOperation(1);
			// Stat codes 133, 134 and 135 are scheduled for the start, stop and cancel-all taps.
			StatReporter.getInstance().schedule(133, getApplicationContext());
			break;
		}
		case R.id.linear_stop: {
			sendOperation(2);
			StatReporter.getInstance().schedule(134, getApplicationContext());
			break;
		}
		case R.id.linear_delete: {
			// With no tasks, the text is posted as message -1 a second later instead of opening
			// the prompt; otherwise the prompt uses id -10, which onDialogResult treats as cancel
			// all.
			if (DownloadService.tasks == null
					|| DownloadService.tasks.size() == 0) {
				postMessage(getString(R.string.temporarily_not_download_file_record_do_not_need_to_cancel), -1);
			} else {
				StatReporter.getInstance().schedule(135,getApplicationContext());
				final String[] texts = { getString(R.string.determine_to_cancel_all_downloads),getString(R.string.dialog_tips), getString(R.string.btn_ok),getString(R.string.btn_cancel) };
				new DialogManager().showPromptDialog(this, this, texts, -10, 0);
			}
			break;
		}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_file);
		startLayout = (LinearLayout) findViewById(R.id.linear_start);
		stopLayout = (LinearLayout) findViewById(R.id.linear_stop);
		deleteLayout = (LinearLayout) findViewById(R.id.linear_delete);
		startIcon = (ImageView) findViewById(R.id.imageview_start);
		stopIcon = (ImageView) findViewById(R.id.imageview_stop);
		deleteIcon = (ImageView) findViewById(R.id.imageview_delete);
		startText = (TextView) findViewById(R.id.textview_start);
		stopText = (TextView) findViewById(R.id.textview_stop);
		deleteText = (TextView) findViewById(R.id.textview_delete);
		bottomLayout = (LinearLayout) findViewById(R.id.linear_b);
		Intent serviceIntent = new Intent(this, DownloadService.class);
		// The service is started before DownloadService.tasks is read below.
		startService(serviceIntent);
		((TextView) findViewById(R.id.textview))
				.setText(getString(R.string.zw_sc_downlaod_task));
		listView = (ListView) findViewById(R.id.listview);
		linearLayout = (LinearLayout) findViewById(R.id.linear);
		if (taskItems != null) {
			taskItems.clear();
			// taskItems is a copy taken now and does not follow later changes to
			// DownloadService.tasks by itself.
			taskItems.addAll(DownloadService.tasks);
			// The bottom button bar is hidden only when the service holds no tasks at all.
			if (DownloadService.tasks != null
					&& DownloadService.tasks.size() == 0) {
				bottomLayout.setVisibility(View.GONE);
			}
			adapter = new TaskListAdapter(this, taskItems, this);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new DownloadItemClickListener(this));
		}
		startLayout.setOnClickListener(this);
		stopLayout.setOnClickListener(this);
		deleteLayout.setOnClickListener(this);
		// Queues the first refresh message one second after creation.
		postMessage(null, 1);
	}
}
