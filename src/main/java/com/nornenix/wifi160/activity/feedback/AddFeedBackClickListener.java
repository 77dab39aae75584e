/*
 * Handles clicks on the feedback screen by view id. The send area shows a "submitting" indicator,
 * starts a FeedBackSubmitTask and schedules a statistics event, while the back area closes the
 * screen.
 */
package com.nornenix.wifi160.activity.feedback;

import android.view.View;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.report.StatReporter;

/**
 * AddFeedBackActivity 点击事件
 */
final class AddFeedBackClickListener implements View.OnClickListener {
	final AddFeedBackActivity activity;

	AddFeedBackClickListener(AddFeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.download_upload_relative:

			try {
				// If the indicator cannot be shown, the error is only logged, so the submission
				// still starts.
				activity.showLoading(activity.getString(R.string.is_submitted));
			} catch (Exception e) {
				e.printStackTrace();
			}
			new FeedBackSubmitTask(activity).execute(new String[0]);
			StatReporter.getInstance().schedule(150,
					activity.getApplicationContext());
			break;
		case R.id.back:
			activity.finish();
			break;
		default:
			break;
		}
	}
}
