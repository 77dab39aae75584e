/*
 * Lists a fixed set of videos by title. Tapping one opens WebVideoActivity at that position, and
 * the back button closes the screen.
 */
package com.nornenix.wifi160.video;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.config.AppConstants;

public class VideoListActivity extends Activity implements View.OnClickListener
{

	/**
	 * VideoListAdapter and VideoListItemClickListener read this directly, so it must be filled
	 * before the adapter is set.
	 */
	VideoItem[] videos;

	private ListView listView;
	private View backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.test_video_activity);

		listView = (ListView) findViewById(R.id.video_listview);
		backButton = findViewById(R.id.video_back);
		backButton.setOnClickListener(this);

		// Array order is both the list order and the index handed to WebVideoActivity.
		videos = new VideoItem[] { new VideoItem("aaaa.mp4", AppConstants.videoServerUrl + "/haha/aaaa.mp4"),
			new VideoItem("trailer.mp4", AppConstants.videoServerUrl + "/haha/trailer.mp4") };

		listView.setAdapter(new VideoListAdapter(this));
		listView.setOnItemClickListener(new VideoListItemClickListener(this));
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.video_back:
			finish();
			break;
		}
	}
}
