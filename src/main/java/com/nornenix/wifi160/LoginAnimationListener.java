/*
 * Once the logo animation ends, shows the login screen's device info layout and device grid, fills
 * in the device info and resets LoginActivity's slide animation and login state.
 */
package com.nornenix.wifi160;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

final class LoginAnimationListener implements Animation.AnimationListener {
	final LoginActivity activity;

	LoginAnimationListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// Input and button appear only after the logo animation ends.
		activity.devInfoLayout.setVisibility(View.VISIBLE);
		activity.deviceGrid.setVisibility(View.VISIBLE);
		LoginActivity.showDeviceInfo(activity);
		// A zero-distance TranslateAnimation is attached to refreshView, so the view gets a new
		// animation object without moving.
		activity.slideAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, 0.0F);
		activity.refreshView.setAnimation(activity.slideAnimation);
		// loginState is set to -1 as the last step, after the views are visible.
		activity.loginState = -1;
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
