package com.nornenix.wifi160.activity.feedback;

import android.os.Handler;
import android.os.Message;

/**
 * 历史反馈加载完成后在主线程关闭等待框并绘制列表
 */
final class FeedbackCallback implements Handler.Callback {
	private final FeedBackActivity activity;

	FeedbackCallback(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		FeedBackActivity.dismissLoading();
		FeedBackActivity.showFeedbackList(activity);
		return true;
	}
}
