/*
 * Sets up the feedback screen. It binds the feedback and contact fields, sets the header title and
 * back button, and gives the back area and the send area separate AddFeedBackClickListener
 * instances, which branch on the clicked view's id. The fields are package-visible because
 * FeedBackSubmitTask reads their text from this activity when it submits. A statistics event is
 * scheduled once setup ends.
 */
package com.nornenix.wifi160.activity.feedback;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.report.StatReporter;

/**
 * 投诉意见
 */
public class AddFeedBackActivity extends BaseActivity {

	private LinearLayout backLayout;
	private Button sendButton;
	EditText feedEdit;
	EditText contactEdit;
	private TextView titleView = null;

	private TextView sendCountView;
	private RelativeLayout uploadRelativeLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_feedback);

		backLayout = (LinearLayout) findViewById(R.id.back);
		backLayout.setBackgroundResource(R.drawable.back);
		backLayout.setVisibility(View.VISIBLE);

		feedEdit = (EditText) findViewById(R.id.edt_addfeed_feed);
		contactEdit = (EditText) findViewById(R.id.edt_addfeed_contact);
		// Focus starts on the feedback field because it is the one the submission checks: empty
		// feedback brings up the "please enter" toast instead of a request.
		feedEdit.requestFocus();

		sendButton = (Button) findViewById(R.id.btn_addfeed_ok);

		titleView = (TextView) findViewById(R.id.title_name);
		titleView.setText(getString(R.string.menu_right_feddback));

		// The send action is attached to this relative layout, whose count view is restyled below
		// with the send icon.
		uploadRelativeLayout = (RelativeLayout) findViewById(R.id.download_upload_relative);

		sendCountView = (TextView) findViewById(R.id.download_count_textview);
		sendCountView.setBackgroundResource(R.drawable.feed_back_send);

		backLayout.setOnClickListener(new AddFeedBackClickListener(this));
		uploadRelativeLayout.setOnClickListener(new AddFeedBackClickListener(
				this));
		StatReporter.getInstance()
				.schedule(119, getApplicationContext());
	}

}
