/*
 * Handles messages from the activity's Handler: what 0 shows a short toast, and other codes do
 * nothing.
 */
package com.nornenix.wifi160.video;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class WebVideoMessageCallback implements Handler.Callback
{
	final WebVideoActivity activity;

	WebVideoMessageCallback(WebVideoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 0:
			Toast.makeText(activity.getApplicationContext(), "", Toast.LENGTH_SHORT).show();
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}

}
