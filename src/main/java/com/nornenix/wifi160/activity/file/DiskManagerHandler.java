/*
 * Turns worker replies for the disk screen into UI changes on the looper this handler is bound to.
 * What 1 replaces the disk list, 2 opens the image viewer for a URL, -1 shows a short toast, and
 * -10 shows a long toast, clears tasks and opens login. Every message, including any unknown what,
 * ends the same way: the adapter is refreshed, the loading indicator is dismissed, and either the
 * list or the empty text is shown.
 */
package com.nornenix.wifi160.activity.file;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.nornenix.wifi160.ImageActivity;
import com.nornenix.wifi160.LoginActivity;
import com.nornenix.wifi160.model.PcFile;

import java.util.List;

/* 文件管理Handler */
final class DiskManagerHandler extends Handler {

	final PCDiskManagerActivity activity;

	DiskManagerHandler(PCDiskManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// The reply's disks replace the list here, on the UI thread the adapter reads it on.
			activity.fileItems.clear();
			// msg.obj must be a List<PcFile> for what 1; the cast is unchecked, so another type
			// fails later when an element is read.
			activity.fileItems.addAll((List<PcFile>) msg.obj);
			// 通知 FileAdapter刷新显示的 listiew
			activity.fileAdapter.notifyDataSetChanged();
			break;
		case 2:
			// 根据网址跳转至图片显示页面
			Intent i = new Intent(activity, ImageActivity.class);
			i.putExtra("url", (String) msg.obj);
			activity.startActivity(i);
			break;
		case -1:
			Toast.makeText(activity.getApplicationContext(),
					(String) msg.obj, Toast.LENGTH_SHORT).show();
			break;
		case -10:
			Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_LONG)
					.show();
			// -10 is the last case, so having no break changes nothing; the common tail below
			// still runs before login opens.
			PCDiskManagerActivity.clearTasks();
			activity.startActivity(new Intent(activity, LoginActivity.class));
		}

		// 通知adapter刷新
		if (activity.fileAdapter != null) {
			activity.fileAdapter.notifyDataSetChanged();
		}
		PCDiskManagerActivity.dismissLoading();

		// The null check keeps a message that arrives before fileItems exists from failing, and it
		// shows the empty text instead.
		if (activity.fileItems != null && activity.fileItems.size() > 0) {
			activity.fileListView.setVisibility(View.VISIBLE);
			activity.emptyTextView.setVisibility(View.GONE);
		} else {
			activity.fileListView.setVisibility(View.GONE);
			activity.emptyTextView.setVisibility(View.VISIBLE);
		}

		super.handleMessage(msg);
	}
}
