/*
 * A seek bar listener that, when the user lets go, snaps the bar to one of the steps 0, 10, 30 or
 * 50. It then writes the result into a label followed by "KB". Moving the bar itself has no
 * effect.
 */
package com.nornenix.wifi160.activity.dialog;

import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

/**
 * 拖动停止动作监听器
 */
final class SeekBarSnapListener implements OnSeekBarChangeListener {
	final DialogManager owner;
	private final TextView label;
	
	SeekBarSnapListener(DialogManager owner, TextView label) {
		this.owner = owner;
		this.label = label;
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
		// 0 to 5 snaps to 0, 6 to 14 to 10, 15 to 34 to 30, and 35 to 100 to 50. For example, 22
		// becomes 30. A value above 100 is left as it is.
		if (seekBar.getProgress() <= 5) {
			seekBar.setProgress(0);
		} else if (seekBar.getProgress() < 15) {
			seekBar.setProgress(10);
		} else if (seekBar
				.getProgress() >= 15 && seekBar
				.getProgress() < 35) {
			seekBar.setProgress(30);
		} else if (seekBar
				.getProgress() >= 35 && seekBar
				.getProgress() <= 100) {
			seekBar.setProgress(50);
		}
		// The label shows the snapped progress, for example "30KB".
		label.setText(seekBar.getProgress()
				+ "KB");
	}
	
}
