/*
 * Applies posted messages to the music screen on the handler's thread. what=0 carries a position
 * in ms in arg1; what=2 carries an Id3Reader, stored on the player even with no bound activity so
 * setPlaylist can reuse it. Returning false lets the Handler's own handleMessage run as well.
 */
package com.nornenix.wifi160.music;

import android.os.Handler;
import android.os.Message;

import com.nornenix.wifi160.music.id3.Id3Reader;

final class PlayerMessageHandler implements Handler.Callback {
	
	final MusicPlayer player;
	
	PlayerMessageHandler(MusicPlayer player) {
		this.player = player;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (player.progressBar != null) {
				player.progressBar.setProgress(msg.arg1);
			}

			if (player.timeView != null) {
				// e.g. arg1 65000 with durationText "03:20" shows "01:05/03:20".
				player.timeView.setText(MusicPlayer.formatTime(msg.arg1) + "/" + player.durationText);
			}
			break;
		case 2:
			player.currentMusicInfo = (Id3Reader) msg.obj;
			if (player.activity != null) {
				player.authorView.setText(player.currentMusicInfo.getArtist());
				player.musicNameView.setText(player.currentMusicInfo.getTitle());
				player.specialView.setText(player.currentMusicInfo.getAlbum());
			}
			break;
		}

		return false;
	}

}
