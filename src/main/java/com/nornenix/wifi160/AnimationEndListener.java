/*
 * Animation callback for Copy_2_of_LoginActivity. When an animation ends, it shows the device grid
 * and the device info layout, calls the activity's static restoreLayout, and gives the refresh
 * button a new animation. Start and repeat events do nothing.
 */
package com.nornenix.wifi160;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

final class AnimationEndListener implements android.view.animation.Animation.AnimationListener {

    final Copy_2_of_LoginActivity activity;
	
	AnimationEndListener(Copy_2_of_LoginActivity loginActivity) {
        activity = loginActivity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
        activity.deviceGrid.setVisibility(View.VISIBLE);
        activity.deviceInfoLayout.setVisibility(View.VISIBLE);
        Copy_2_of_LoginActivity.restoreLayout(activity);
        // A translate from 0 to 0 on both axes moves nothing; it becomes the refresh button's
        // animation in place of whatever the button held.
        activity.translateAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, 0.0F);
        activity.refreshButton.setAnimation(activity.translateAnimation);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
	
}
