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
final class VideoHandler extends Handler {

	final VideoActivity activity;

	VideoHandler(VideoActivity videoActivity) {
		activity = videoActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case -1:
			// what -1 only shows the error text carried in obj.
			Toast.makeText(activity.getApplicationContext(), (String) msg.obj, Toast.LENGTH_LONG).show();
			break;
		case 1: {
			// The reply's entries replace the list here, on the UI thread the adapter reads it on.
			if (VideoActivity.items != null) {
				VideoActivity.items.clear();
				VideoActivity.items.addAll((List<PcFile>) msg.obj);
			}

			// what 1 means items is loaded: build a new adapter for the rows' button width and
			// show either the list or the empty view.
			activity.adapter = new FileListAdapter(activity, activity.items, activity,
					activity.listView.getRightViewWidth());
			activity.listView.setAdapter(activity.adapter);
			if (activity.items == null || activity.items.size() <= 0) {
				activity.listView.setVisibility(View.GONE);
				activity.emptyView.setVisibility(View.VISIBLE);
			} else {
				activity.listView.setVisibility(View.VISIBLE);
				activity.emptyView.setVisibility(View.GONE);
			}
			break;
		}
		case -10: {
			// what -10 ends the session: show the text, clear state and return to login.
			Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_LONG).show();
			activity.clearTasks();
			activity.startActivity(new Intent(activity, LoginActivity.class));
			break;
		}
		default:
			break;
		}
		// Runs for every message. With no adapter nothing was loaded, so the screen closes;
		// otherwise the empty view follows the count and loading ends.
		if (activity.adapter == null) {
			activity.clearTasks();
			activity.finish();
		} else {
			if (activity.adapter.getCount() <= 0)
				activity.emptyView.setVisibility(View.VISIBLE);
			else {
				activity.emptyView.setVisibility(View.GONE);
			}
			activity.dismissLoading();
			super.handleMessage(msg);
		}
	}
}
