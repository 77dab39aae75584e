/*
 * Playback states MusicPlayer records as it drives MediaPlayer; seeking and polling check them.
 */
package com.nornenix.wifi160.music;

enum PlayState {
	NONE, IDLE, END, ERROR, INITIALIZED, PREPARING, PREPARED, STARTED, PAUSED, STOPED, COMPLETED;
}
