/*
 * A click opens LoginActivity and finishes MainActivity, so pressing back from the login screen
 * does not return to MainActivity.
 */
package com.nornenix.wifi160;

import android.content.Intent;
import android.view.View;

final class LoginButtonListener implements View.OnClickListener {
	final MainActivity activity;

	LoginButtonListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, LoginActivity.class); 
		 activity.startActivity(intent);  
		 activity.finish();  
	}
}
