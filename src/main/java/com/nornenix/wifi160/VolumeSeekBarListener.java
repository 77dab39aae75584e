/*
 * Mirrors the volume seek bar onto four level icons and sends the level to the PC. Each progress
 * change updates the icons and passes the value to MainPageOneViewPager.sendControlValue.
 * Releasing the thumb also fills the pager's keyValue, sets pendingCommand to 6 and queues the
 * control thread on AppContext.threadPool.
 */
package com.nornenix.wifi160;

import android.widget.SeekBar;

import com.nornenix.wifi160.application.AppContext;

/**
 * 音量调节滑块的监听
 */
final class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener{
	final MainPageOneViewPager pager;
	
	VolumeSeekBarListener(MainPageOneViewPager pager) {
		this.pager = pager;
	}
	
	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Thresholds are tested from high to low, so at most one icon is visible: 95 and up shows
		// max, 70–94 high, 45–69 medium and 20–44 low, and below 20 none; for example, 80 shows
		// only the high icon.
		if (progress >= 95) {
			pager.volumeLow.setVisibility(android.view.View.INVISIBLE);
			pager.volumeMedium.setVisibility(android.view.View.INVISIBLE);
			pager.volumeHigh.setVisibility(android.view.View.INVISIBLE);
			pager.volumeMax.setVisibility(android.view.View.VISIBLE);
		} else if (progress >= 70) {
			pager.volumeLow.setVisibility(android.view.View.INVISIBLE);
			pager.volumeMedium.setVisibility(android.view.View.INVISIBLE);
			pager.volumeHigh.setVisibility(android.view.View.VISIBLE);
			pager.volumeMax.setVisibility(android.view.View.INVISIBLE);
		} else if (progress >= 45) {
			pager.volumeLow.setVisibility(android.view.View.INVISIBLE);
			pager.volumeMedium.setVisibility(android.view.View.VISIBLE);
			pager.volumeHigh.setVisibility(android.view.View.INVISIBLE);
			pager.volumeMax.setVisibility(android.view.View.INVISIBLE);
		} else if (progress >= 20) {
					pager.volumeLow.setVisibility(android.view.View.VISIBLE);
					pager.volumeMedium.setVisibility(android.view.View.INVISIBLE);
					pager.volumeHigh.setVisibility(android.view.View.INVISIBLE);
					pager.volumeMax.setVisibility(android.view.View.INVISIBLE);
		} else {
					pager.volumeLow.setVisibility(android.view.View.INVISIBLE);
					pager.volumeMedium.setVisibility(android.view.View.INVISIBLE);
					pager.volumeHigh.setVisibility(android.view.View.INVISIBLE);
					pager.volumeMax.setVisibility(android.view.View.INVISIBLE);
		}
		// fromUser is not checked, so changes made through setProgress, such as those from
		// PcMessageReceiver, also reach sendControlValue.
		MainPageOneViewPager.sendControlValue(pager, progress);
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		// keyValue is filled with the final progress and name "0" before pendingCommand and
		// execute, because the thread reads these fields when it runs; the mute button uses name
		// "1".
		pager.keyValue.setValue(String.valueOf(seekBar.getProgress()));
		pager.keyValue.setName(String.valueOf(0));
		pager.pendingCommand = 6; 
		AppContext.threadPool.execute(pager.controlThread);
		// The time is recorded after the command is queued, not after it is sent.
		pager.lastSendTime = System.currentTimeMillis();
	}
}
