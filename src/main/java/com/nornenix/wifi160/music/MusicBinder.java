/*
 * Binder that gives bound clients the service's MusicPlayer directly; PlayerServiceConnection
 * casts the IBinder it receives to this type.
 */
package com.nornenix.wifi160.music;

import android.os.Binder;

public final class MusicBinder extends Binder {
	
	final MusicService service;

	public MusicBinder(MusicService service) {
		super();
		this.service = service;
	}

	public final MusicPlayer getPlayer() {
		return service.player;
	}
}
