/*
 * When the music service is bound, takes its player from the binder, attaches this activity's
 * views and hands it the activity's playlist and index; disconnection is only logged.
 */
package com.nornenix.wifi160.music;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class PlayerServiceConnection implements ServiceConnection {
	
	final MusicActivity activity;

	PlayerServiceConnection(MusicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		System.out.println("onServiceConnected");
		activity.serviceBinder = (MusicBinder) service;
		activity.player = activity.serviceBinder.getPlayer();
		// bindActivity must come first so setPlaylist finds the views when it restores or prepares
		// the track.
		activity.player.bindActivity(activity);
		activity.player.setPlaylist(activity.musicItems, activity.playIndex);
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		System.out.println("onServiceDisconnected");
	}
}
