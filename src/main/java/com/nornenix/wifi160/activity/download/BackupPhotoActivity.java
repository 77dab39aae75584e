/*
 * Screen for backing up phone photos. onCreate counts the camera photos with FileScanner into
 * totalCount, shows a 0/0 progress text and registers a receiver for the backupPhonePhotoRspKey
 * broadcast. A confirmed dialog with action 1 runs the backup worker on the shared thread pool.
 * postMessage lets the package's receiver, thread and listener classes hand a string to the UI
 * handler, and the views and counters are package-private, within reach of those classes.
 * onDestroy unregisters the receiver.
 */
package com.nornenix.wifi160.activity.download;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.activity.callback.DialogResultListener;
import com.nornenix.wifi160.activity.callback.ResponseListener2;
import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.net.vo.CancelJobRsp;
import com.nornenix.wifi160.util.ScreenMetrics;
import com.nornenix.wifi160.filebrowser.FileScanner;

public class BackupPhotoActivity extends BaseActivity implements DialogResultListener, ResponseListener2 {

	ProgressBar progressBar = null;
	TextView fileTextView = null;
	private ImageView animImage = null;
	int totalCount = 0;
	int doneCount = 0;
	RelativeLayout relativeLayout,backupLayout;
	LinearLayout linearLayout,deleteLayout;

	private BroadcastReceiver receiver = new BackupPhotoReceiver(this);
	private Thread worker = new BackupPhotoThread(this);
	Handler handler = new BackupPhotoHandler(this);

	/**
	 * Static so other classes in the package can post through a given activity; what selects the
	 * handler case and obj carries the string.
	 */
	static void postMessage(BackupPhotoActivity activity, String obj, int what) {
		final Message message = new Message();
		message.what = what;
		message.obj = obj;
		activity.handler.sendMessage(message);
	}

	/**
	 * unregisterReceiver throws if the receiver is not registered, so an exception from a second
	 * call, or from a call after a failed onCreate, is swallowed here.
	 */
	final void unregister() {
		try {
			unregisterReceiver(receiver);
		} catch (Exception e) {
		}
	}

	@Override
	public final void onResponse(int action, Object result) {
		CancelJobRsp cancelJobRsp = null;
		switch (action) {
		// For this action the result must be a CancelJobRsp, or the cast fails; other actions are
		// ignored.
		case 1034: {
			cancelJobRsp = (CancelJobRsp) result;
			cancelJobRsp.getRetcode();
			break;
		}
		}
	}

	@Override
	public final void onDialogResult(int action, boolean option) {
		// Only a confirmed dialog with action 1 submits the worker; declines and other actions do
		// nothing.
		if (option && action == 1) {
			AppContext.threadPool.execute(worker);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.backup_photo_file);
		ScreenMetrics.loadMetrics(this);
		relativeLayout = (RelativeLayout) this.findViewById(R.id.relative);
		deleteLayout = (LinearLayout) this.findViewById(R.id.delect);
		deleteLayout.setOnClickListener(new GiveUpDialogListener(this));
		backupLayout = (RelativeLayout) this.findViewById(R.id.backup_linear);
		backupLayout.setOnClickListener(new ToggleLayoutListener(this));
		linearLayout = (LinearLayout) this.findViewById(R.id.linear);
		animImage = (ImageView) this.findViewById(R.id.down_stat_anim);
		animImage.setBackgroundResource(R.drawable.upload_1);
		progressBar = (ProgressBar) this.findViewById(R.id.progress_horizontal);
		fileTextView = (TextView) this.findViewById(R.id.file_textview);
		fileTextView.setText(getString(R.string.performing_backup) + "：" + 0 + "/" + 0);
		progressBar.setProgress(0);
		// Counted once, on the UI thread, when the screen is created.
		totalCount = new FileScanner().countCameraPhotos();
		final IntentFilter filter = new IntentFilter();
		filter.addAction(AppConstants.backupPhonePhotoRspKey);
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onDestroy() {
		unregister();
		super.onDestroy();
	}
}
