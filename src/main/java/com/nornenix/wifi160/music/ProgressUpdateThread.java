/*
 * Every 200 ms, while a seek bar is attached and playback is started or paused, reads the player's
 * position and posts it as a what=0 message for the handler. The loop has no exit condition.
 */
package com.nornenix.wifi160.music;

import android.os.Message;

final class ProgressUpdateThread extends Thread {

	final MusicPlayer player;

	ProgressUpdateThread(MusicPlayer player) {
		this.player = player;
	}

	@Override
	public final void run() {
		while (true) {
			if (player.progressBar != null) {
				if (player.playState == PlayState.STARTED || player.playState == PlayState.PAUSED) {
					player.position = player.mediaPlayer.getCurrentPosition();
					Message msg = Message.obtain();
					msg.what = 0;
					msg.arg1 = player.position;
					player.handler.sendMessage(msg);
				}
			}
			try {
				sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			super.run();
		}
	}
}
