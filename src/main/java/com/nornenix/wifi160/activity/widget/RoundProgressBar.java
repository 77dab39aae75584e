package com.nornenix.wifi160.activity.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形进度条：按 进度/最大值 画成 ProgressWheel 的圆弧
 */
public class RoundProgressBar extends ProgressWheel {

	private int max = 100;

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMax(int max) {
		this.max = max;
	}

	public void setProgress(int progress) {
		setProgress(max > 0 ? 360.0 * progress / max : 0);
	}
}
