/*
 * Runnable that starts BaseActivity's loading animation, unless dismissLoading has cleared it
 * before this runs.
 */
package com.nornenix.wifi160.activity.base;

final class LoadingStarter implements Runnable {
	final BaseActivity activity;

	LoadingStarter(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (BaseActivity.loadingAnimation != null) {
			BaseActivity.loadingAnimation.start();
		}
	}
}
