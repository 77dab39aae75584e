package com.nornenix.wifi160.activity.file.pcfiletype;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.nornenix.wifi160.LoginActivity;
import com.nornenix.wifi160.adapter.FileListAdapter;
import com.nornenix.wifi160.model.PcFile;

import java.util.List;

/**
 * 处理服务器信息的Handler
 */
final class ImageHandler extends Handler {
	final ImageActivity activity;

	ImageHandler(ImageActivity imageActivity) {
		activity = imageActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case -1:
			// what -1 carries an error text in obj and only shows it.
			Toast.makeText(activity.getApplicationContext(), (String) msg.obj, Toast.LENGTH_LONG).show();
			break;
		case 1: {
			// The reply's entries replace the list here, on the UI thread the adapter reads it on.
			if (ImageActivity.classifiedFiles != null) {
				ImageActivity.classifiedFiles.clear();
				ImageActivity.classifiedFiles.addAll((List<PcFile>) msg.obj);
			}

			// what 1 means the category list is ready: rebuild the adapter with the rows' button width
			// and show either the list or the empty text.
			activity.fileAdapter = new FileListAdapter(activity, activity.classifiedFiles, activity,
					activity.fileListView.getRightViewWidth());
			activity.fileListView.setAdapter(activity.fileAdapter);
			if (activity.classifiedFiles == null || activity.classifiedFiles.size() <= 0) {
				activity.fileListView.setVisibility(View.GONE);
				activity.emptyText.setVisibility(View.VISIBLE);
			} else {
				activity.fileListView.setVisibility(View.VISIBLE);
				activity.emptyText.setVisibility(View.GONE);
			}
			break;
		}
		case -10: {
			// what -10 shows the server text, clears state and returns to the login screen.
			Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_LONG).show();
			activity.clearTasks();
			activity.startActivity(new Intent(activity, LoginActivity.class));
			break;
		}
		default:
			break;
		}

		// This check runs after every message. With no adapter nothing has loaded yet, so the
		// screen closes; otherwise the empty text follows the adapter count and the loading state
		// ends.
		if (activity.fileAdapter == null) {
			activity.clearTasks();
			activity.finish();
		} else {
			if (activity.fileAdapter.getCount() <= 0)
				activity.emptyText.setVisibility(View.VISIBLE);
			else {
				activity.emptyText.setVisibility(View.GONE);
			}
			activity.dismissLoading();
			super.handleMessage(msg);
		}

	}
}
