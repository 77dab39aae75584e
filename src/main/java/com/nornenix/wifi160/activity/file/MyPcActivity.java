/*
 * Screen for the user's own PC that runs a phone-photo backup in the background and reports its
 * outcome through a handler. Agreeing to dialog code 0, or calling refresh, submits the same
 * backupThread runnable to AppContext.threadPool. onResult turns a 1033 reply either into a
 * handler message carrying the count or, when the count is -1, into dismissing the progress
 * dialog.
 */
package com.nornenix.wifi160.activity.file;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.activity.callback.DialogResultListener;
import com.nornenix.wifi160.activity.callback.ResponseListener2;
import com.nornenix.wifi160.activity.listview.Refreshable;
import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.net.vo.BackupPhonePhotoRsp;

/**
 * 自己的电脑
 */
public class MyPcActivity extends BaseActivity implements View.OnClickListener, DialogResultListener,
		ResponseListener2, Refreshable {

	private LinearLayout backupLayout = null;
	private LinearLayout restoreLayout = null;
	private LinearLayout photoLayout = null;
	private LinearLayout videoLayout = null;
	private LinearLayout musicLayout = null;
	private LinearLayout contactsLayout = null;
	private LinearLayout smsLayout = null;
	private LinearLayout callLogLayout = null;

	private Dialog progressDialog;
	private String backupPath = "";
	/**
	 * Passed to the pool as a Runnable and never started; the same instance is resubmitted each
	 * time.
	 */
	private Thread backupThread = new MyPcLinkThread(this);
	/**
	 * Codes posted here: -1 for a tip text, 1 for a count.
	 */
	private Handler uiHandler = new MyPcHandler(this);
	TextView countView = null;
	int pendingCount = 0;

	/**
	 * Static entry so other classes in the package can post a tip (code -1) through the private
	 * handler.
	 */
	static void sendTipMessage(MyPcActivity activity, String message) {
		activity.sendHandlerMessage(message, -1);
	}

	private void sendHandlerMessage(String obj, int code) {
		Message msg = new Message();
		msg.what = code;
		msg.obj = obj;
		uiHandler.sendMessage(msg);
	}

	@Override
	public final void onResult(int code, Object object) {
		switch (code) {
		case 1033:// 备份新照片
		{
			BackupPhonePhotoRsp response2 = (BackupPhonePhotoRsp) object;
			// A count of -1 posts nothing and only dismisses the progress dialog if one exists.
			if (response2.getDownloadCount() != -1) {
				sendHandlerMessage(response2.getDownloadCount() + "", 1);
			} else {
				if (progressDialog != null)
					progressDialog.dismiss();

			}
			break;
		}

		}
	}

	@Override
	public final void onDialogResult(int code, boolean agree) {
		// Only dialog code 0 is handled. Agreement starts the backup and shows a tip, and refusal
		// does nothing.
		if (code == 0) {
			if (agree) {
				AppContext.threadPool.execute(backupThread);
				sendHandlerMessage(getString(R.string.add_back_task), -1);
			} else {
				// 用户拒绝
			}
		}
	}

	@Override
	public final void refresh() {
		// 重新加载并刷新
		AppContext.threadPool.execute(backupThread);
	}
	@Override
	public void onClick(View v) {
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_pc);
		backupLayout.setOnClickListener(this);
		contactsLayout.setOnClickListener(this);
		smsLayout.setOnClickListener(this);
		callLogLayout.setOnClickListener(this);
		restoreLayout.setOnClickListener(this);
		photoLayout.setOnClickListener(this);
		videoLayout.setOnClickListener(this);
		musicLayout.setOnClickListener(this);
	}
}
