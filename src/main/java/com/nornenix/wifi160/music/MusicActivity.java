/*
 * Hosts the player screen. It starts and binds MusicService through PlayerServiceConnection and
 * reads the song list and start index from the launching Intent. player is never assigned a
 * MusicPlayer in this class, so onDestroy checks it before releasing. The back key first hides the
 * download page with an animation, and only leaves the screen when that page is not shown.
 */
package com.nornenix.wifi160.music;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.nornenix.wifi160.R;

public class MusicActivity extends Activity implements OnClickListener {
	private PlayerServiceConnection connection;
	private TextView titleView;
	MusicBinder serviceBinder;
	public MusicPlayer player;
	public DownloadPage downloadPage;
	Mp3Item[] musicItems;
	int playIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_music);
		
		Intent serviceIntent = new Intent(getApplicationContext(), MusicService.class);
		// Starting the service as well as binding it keeps the service alive after unbindService
		// in onDestroy.
		startService(serviceIntent);
		
		titleView = (TextView) findViewById(R.id.title_tvw_titleStr);
		titleView.setText(getString(R.string.mp3_player));
		View backView = findViewById(R.id.title_btn_left);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(this);
		loadIntentData();
		connection = new PlayerServiceConnection(this);
		bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
		
	}


	private void loadIntentData() {
		Intent intent = getIntent();
		// The Intent must carry "urls" as a serialized array of Mp3Item; each element is cast one
		// at a time into musicItems.
		Object[] items = (Object[]) intent.getSerializableExtra("urls");
		musicItems = new Mp3Item[items.length];
		for (int i = 0; i < items.length; i++) {
			musicItems[i] = (Mp3Item) items[i];
		}
		// A missing "index" defaults to 0, the first song.
		playIndex = intent.getIntExtra("index", 0);
	}


	@Override
	protected void onDestroy() {
		unbindService(connection);
		// null when the screen closes before the service has connected
		if (player != null) {
			player.release();
		}
		player = null;
		super.onDestroy();
	}



	@Override
	public void onBackPressed() {
		// isShown is true only when the page and all its ancestors are visible.
		if (findViewById(R.id.page_download).isShown()) {
			Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim_hide_download);
			anim.setAnimationListener(new DownloadPageAnimListener(this));
			findViewById(R.id.page_download).startAnimation(anim);
		} else {
			super.onBackPressed();
		}
		
	}


	@Override
	public void onClick(View v) {
		// Only the title's back button registers this listener, so any click here closes the
		// screen.
		finish();
	}
}
