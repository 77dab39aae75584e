/*
 * Download-limit bar listener for DialogManager.showTransferLimitDialog. When the user lets go, it
 * snaps the progress to a fixed step and writes the value with a KB suffix into the label. Nothing
 * happens while dragging, because onProgressChanged is empty.
 */
package com.nornenix.wifi160.activity.dialog;

import android.widget.SeekBar;
import android.widget.TextView;

final class SpeedSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final DialogManager owner; // 对应的DialogManager实例
	private final TextView label; // 显示速率的文本框

	SpeedSeekBarListener(DialogManager manager, TextView textView) {
		this.owner = manager;
		this.label = textView;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		// 将滚动条的进度吸附到固定档位
		if (seekBar.getProgress() <= 5) {
			// Step boundaries: up to 5 goes to 0, 6 to 34 go to 20, 35 to 65 go to 60, and 66 to
			// 100 go to 100. A progress above 100 matches no branch and is kept as it is.
			seekBar.setProgress(0);
		} else if ((seekBar.getProgress() > 5) && (seekBar.getProgress() < 35)) {
			seekBar.setProgress(20);
		} else if ((seekBar.getProgress() >= 35) && (seekBar.getProgress() <= 65)) {
			seekBar.setProgress(60);
		} else if ((seekBar.getProgress() > 65) && (seekBar.getProgress() <= 100)) {
			seekBar.setProgress(100);
		}

		// 更新文本框显示的速率值
		label.setText(seekBar.getProgress() + "KB");
	}

}
