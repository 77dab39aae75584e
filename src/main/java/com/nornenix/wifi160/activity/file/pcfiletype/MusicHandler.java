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
final class MusicHandler extends Handler {

	final MusicActivity activity;

	MusicHandler(MusicActivity musicActivity) {
		activity = musicActivity;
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
			if (MusicActivity.fileItems != null) {
				MusicActivity.fileItems.clear();
				MusicActivity.fileItems.addAll((List<PcFile>) msg.obj);
			}

			// what 1 means fileItems is loaded: build a new adapter for the rows' button width
			// and switch between the list and the empty text.
			activity.listAdapter = new FileListAdapter(activity, activity.fileItems, activity,
					activity.fileListView.getRightViewWidth());
			activity.fileListView.setAdapter(activity.listAdapter);
			if (activity.fileItems == null || activity.fileItems.size() <= 0) {
				activity.fileListView.setVisibility(View.GONE);
				activity.emptyText.setVisibility(View.VISIBLE);
			} else {
				activity.fileListView.setVisibility(View.VISIBLE);
				activity.emptyText.setVisibility(View.GONE);
			}
			break;
		}
		case -10: {
			// what -10 ends the session: show the text, clear state and open the login screen.
			Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_LONG).show();
			activity.clearTasks();
			activity.startActivity(new Intent(activity, LoginActivity.class));
			break;
		}
		default:
			break;
		}

		// Runs for every message. A null adapter means no list was ever loaded, so the screen
		// closes; otherwise the empty text follows the count and loading ends.
		if (activity.listAdapter == null) {
			activity.clearTasks();
			activity.finish();
		} else {
			if (activity.listAdapter.getCount() <= 0)
				activity.emptyText.setVisibility(View.VISIBLE);
			else {
				activity.emptyText.setVisibility(View.GONE);
			}
			activity.dismissLoading();
			super.handleMessage(msg);
		}

	}
}
