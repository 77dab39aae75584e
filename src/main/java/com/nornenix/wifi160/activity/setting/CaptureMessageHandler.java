/*
 * Applies messages posted to CaptureActivity: what 1 installs a new section list, 2 refreshes the
 * list, confirms an added download task and hides buttonLayout, and -1 toasts msg.obj as text.
 */
package com.nornenix.wifi160.activity.setting;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.listview.sectionplus.ListSection;

import java.util.List;

final class CaptureMessageHandler extends Handler {

	final CaptureActivity activity;
	CaptureMessageHandler(CaptureActivity captureactivity){
		activity =captureactivity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// The loader's new list is swapped in here, on the UI thread the adapter reads it on.
			activity.items.clear();
			activity.items = (List<ListSection>) msg.obj;
			// With a null or empty list, emptyView replaces listView; otherwise the adapter is
			// given the sections, reattached to listView, handed the section count through
			// expandGroups and told to redraw.
			if (activity.items == null || activity.items.size()==0) {
				activity.emptyView.setVisibility(View.VISIBLE);
    			activity.listView.setVisibility(View.GONE);
			} else {
				activity.emptyView.setVisibility(View.GONE);
    			activity.listView.setVisibility(View.VISIBLE);
				activity.listAdapter.setSections(activity.items);
				activity.listView.setAdapter(activity.listAdapter);
				activity.listView.expandGroups(activity.items.size());
				activity.listAdapter.notifyDataSetChanged();
			}
			break;
		case 2:
			activity.listAdapter.notifyDataSetChanged();
			Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.add_downlaod_task), Toast.LENGTH_LONG).show();
			activity.buttonLayout.setVisibility(View.GONE);
			break;
		case -1:
			Toast.makeText(activity.getApplicationContext(), (String)msg.obj, Toast.LENGTH_LONG).show(); 
			break;
		}
		// This call is outside the switch, so every message, including one with an unknown what
		// code, dismisses the loading indicator.
		CaptureActivity.dismissLoading();
		super.handleMessage(msg);
	}

	
}
