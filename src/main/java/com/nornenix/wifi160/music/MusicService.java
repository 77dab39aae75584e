/*
 * onCreate builds one MusicPlayer on the application context and one MusicBinder for this service,
 * and onBind returns that same binder to every client.
 */
package com.nornenix.wifi160.music;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MusicService extends Service {
	MusicBinder binder;
	MusicPlayer player;

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		player = new MusicPlayer(getApplicationContext());
		binder = new MusicBinder(this);
	}

}
