/*
 * Browses folders under the phone's external storage root for upload, one directory level at a
 * time. currentPath and isGoingBack are static so UploadManagerActivity, which starts this screen
 * as its fifth pager page, can read them on back. Loading runs on the shared thread pool: loadMode
 * is set to 1 on create and on back, or 2 after an item tap, and the same loadThread is submitted
 * again each time. onResponse forwards download counts to messageHandler, and showPathViews
 * rebuilds the clickable path bar from currentPath.
 */
package com.nornenix.wifi160.activity.file;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.adapter.OtherFileAdapter;
import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.activity.callback.FileActionListener;
import com.nornenix.wifi160.activity.callback.ResponseListener2;
import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.model.SyncItem;
import com.nornenix.wifi160.net.vo.BackupPhonePhotoRsp;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机上的其他文件管理界面
 * 
 */
public class OtherManagerActivity extends BaseActivity implements
		View.OnClickListener, FileActionListener, ResponseListener2 {

	TextView emptyTextView;
	/**
	 * Static, so it is shared across instances and outlives this one; onCreate resets it to the
	 * storage root.
	 */
	public static String currentPath = AppConstants.externalStoragePath;
	SyncItem selectedItem = null;
	ListView listView = null;
	List<SyncItem> fileList = null;
	OtherFileAdapter adapter = null;
	int loadMode = 0;
	LinearLayout pathLayout = null;
	HorizontalScrollView pathScrollView = null;
	/**
	 * Set when back climbs a level here; UploadManagerActivity clears it when back reaches the
	 * root, so the next back press there closes the screen.
	 */
	public static boolean isGoingBack = false;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.other_manager);
		currentPath = AppConstants.externalStoragePath;
		isGoingBack = false;
		emptyTextView = (TextView) this.findViewById(R.id.l_empty_list);
		emptyTextView.setText(this.getString(R.string.other_upload_is_empty));
		emptyTextView.setCompoundDrawablesWithIntrinsicBounds(null, this
				.getResources().getDrawable(R.drawable.emptyfloader), null,
				null);

		if (fileList == null) {
			fileList = new ArrayList<SyncItem>();
		}

		listView = (ListView) this.findViewById(R.id.sdcard_listview);
		pathLayout = (LinearLayout) this.findViewById(R.id.path_text_linear);
		pathScrollView = (HorizontalScrollView) this
				.findViewById(R.id.scrollview);

		listView.setOnItemClickListener(new OtherManagerItemClickListener(this));

		loadMode = 1;
		AppContext.threadPool.execute(loadThread);
		IntentFilter filter = new IntentFilter();
		filter.addAction(AppConstants.uploadFilePathKey);
		registerReceiver(refreshReceiver, filter);

	}

	/**
	 * One Thread object used as a Runnable: each execute call runs its run() again on a pool
	 * thread, and start() is never called on it.
	 */
	Thread loadThread = new OtherManagerUploadThread(this);

	/**
	 * 在onDestory的时候将广播解除
	 */
	@Override
	protected void onDestroy() {
		unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}

	private BroadcastReceiver refreshReceiver = new OtherManagerReceiver(this);
	private Handler messageHandler = new OtherManagerHandler(this);

	private void postMessage(String str, int index) {
		Message message = new Message();
		message.what = index;
		message.obj = str;
		messageHandler.sendMessage(message);
	}

	/**
	 * Static entry so helper classes in this package can post through the private handler.
	 */
	static void sendMessage(OtherManagerActivity activity, String str,
			int index) {
		activity.postMessage(str, index);
	}

	/**
	 * 根据当前路径为每一级目录在顶部路径栏中添加一个可点击的文字
	 */
	static void showPathViews(OtherManagerActivity activity) {
		activity.pathLayout.removeAllViews();
		// With currentPath root+"/DCIM/Camera", names is ["", "DCIM", "Camera"]; the empty first
		// element makes no label, so two labels appear and hasPath stays false only at the root.
		String[] names = currentPath.replace(
				AppConstants.externalStoragePath, "").split("/");
		boolean hasPath = false;
		for (int index = 0; index < names.length; index++) {
			if (names[index] != null && !names[index].equals("")) {
				hasPath = true;
				TextView view = new TextView(activity);
				view.setText(names[index]);
				view.setTextColor(Color.parseColor("#07b9d9"));
				view.setMinHeight(40);
				view.setMinWidth(40);
				view.setTextSize(activity.getResources().getDimension(
						R.dimen.file_path_top_textsize));
				// The tag holds the full path up to this level, e.g. root+"/DCIM" for the DCIM
				// entry, including the leading empty element, which the click listener uses to
				// jump there.
				StringBuilder builder = new StringBuilder(
						AppConstants.externalStoragePath);
				// Rejoins the first index+1 parts; for Camera at index 2 this gives
				// root+"/DCIM/Camera".
				for (int part = 0; part <= index; part++) {
					builder.append(names[part]);
					if (part != index) {
						builder.append("/");
					}
				}
				view.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				view.setMaxWidth((int) activity.getResources().getDimension(
						R.dimen.file_path_max_width));
				view.setSingleLine();
				view.setTag(builder.toString());
				view.setOnClickListener(new OtherManagerClickListener(activity));
				Drawable drawable = activity.getResources().getDrawable(
						R.drawable.sanjiao);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				view.setCompoundDrawables(null, null, drawable, null);
				activity.pathLayout.addView(view);
			}
		}
		activity.pathScrollView.post(new OtherManagerScrollRunnable(activity));
		if (hasPath) {
			activity.pathLayout.setVisibility(View.VISIBLE);
		} else {
			activity.pathLayout.setVisibility(View.GONE);
		}
	}

	static void setListMode(OtherManagerActivity activity) {
		activity.loadMode = 1;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// At the root, back falls through to the default handling; deeper, back climbs one level,
		// and returning false without calling super keeps the activity open.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0
				&& !currentPath.equals(AppConstants.externalStoragePath)) {
			isGoingBack = true;
			// Cuts at the last slash, e.g. root+"/DCIM/Camera" becomes root+"/DCIM".
			currentPath = currentPath
					.substring(0, currentPath.lastIndexOf("/"));
			loadMode = 1;
			AppContext.threadPool.execute(loadThread);
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}

	@Override
	public final void onItemAction(int position) {
		// A position past the list end is ignored, as is a tap when no task is left after
		// validateTasks.
		if (fileList.size() > position) {
			validateTasks();
			if (!taskList.isEmpty()) {
				selectedItem = fileList.get(position);
				loadMode = 2;
				AppContext.threadPool.execute(loadThread);
			}
		}
	}

	@Override
	public final void onItemAction(int type, int id) {

	}

	@Override
	public final void onItemEvent(int type, Object data) {

	}

	@Override
	public final void onResponse(int type, Object data) {
		switch (type) {
		// A download count of -1 posts nothing; any other count goes to the handler as text with
		// what 1.
		case 1033:
			BackupPhonePhotoRsp backupPhonePhotoRsp = (BackupPhonePhotoRsp) data;
			System.out.println("====" + backupPhonePhotoRsp.getDownloadCount()
					+ "," + backupPhonePhotoRsp.getPathName());
			if (backupPhonePhotoRsp.getDownloadCount() != -1) {
				postMessage(String.valueOf(backupPhonePhotoRsp
						.getDownloadCount()), 1);
			}
			break;
		}
	}
}
