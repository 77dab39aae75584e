/*
 * Handles a tap on a segment of the local path bar: the view's tag becomes the shared static
 * currentPath, a loading indicator is shown, and loadThread runs on the app thread pool.
 */
package com.nornenix.wifi160.activity.file;

import android.view.View;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.application.AppContext;

final class OtherManagerClickListener implements View.OnClickListener{
	final OtherManagerActivity activity;

	OtherManagerClickListener(OtherManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		OtherManagerActivity.currentPath = ((String)v.getTag());
		activity.showLoading(activity.getString(R.string.searchingdata));
		AppContext.threadPool.execute(activity.loadThread);
	}
}
