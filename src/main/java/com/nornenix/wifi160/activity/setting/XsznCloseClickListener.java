/*
 * Click listener that finishes XsznActivity when its view is tapped.
 */
package com.nornenix.wifi160.activity.setting;

import android.view.View;

final class XsznCloseClickListener implements View.OnClickListener {
	final XsznActivity activity;

	XsznCloseClickListener(XsznActivity xsznactivity) {
		activity =xsznactivity;
	}

	public final void onClick(View view) {
		 activity.finish();
	}
}
