/*
 * Holds the WebVideoActivity it is given; that activity registers an instance with its page under
 * the name myandroid.
 */
package com.nornenix.wifi160.video;

public final class AndroidBridge
{
	final WebVideoActivity activity;

	public AndroidBridge(WebVideoActivity activity)
	{
		this.activity = activity;
	}
}
