/*
 * Seeks the player when the user lets go of the seek bar, never beyond what has been buffered.
 */
package com.nornenix.wifi160.music;

import android.widget.SeekBar;

final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
	
	final MusicPlayer player;
	
	ProgressSeekListener(MusicPlayer player) {
		this.player = player;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		// Dropped past the buffered mark, the seek goes to 90 % of it, e.g. secondary 100000 and
		// drop at 150000 seek to 90000. With nothing buffered the bar snaps to 0, and outside
		// STARTED or PAUSED it returns to the last polled position.
		if (seekBar.getProgress() > seekBar.getSecondaryProgress() && seekBar.getSecondaryProgress() > 0) {
			if (player.playState == PlayState.STARTED || player.playState == PlayState.PAUSED) {
				player.mediaPlayer.seekTo((int)(seekBar.getSecondaryProgress() * 0.9f));
				seekBar.setProgress((int)(seekBar.getSecondaryProgress() * 0.9f));
			} else {
				seekBar.setProgress(player.position);
			}
		} else if (seekBar.getSecondaryProgress() > 0) {
			if (player.playState == PlayState.STARTED || player.playState == PlayState.PAUSED) {
				player.mediaPlayer.seekTo(seekBar.getProgress());
			} else {
				seekBar.setProgress(player.position);
			}
		} else {
			seekBar.setProgress(0);
		}
	}
}
