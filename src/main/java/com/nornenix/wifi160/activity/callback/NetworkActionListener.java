/*
 * Single callback that passes an action id and an int timeout to its implementer.
 */
package com.nornenix.wifi160.activity.callback;

public interface NetworkActionListener {

	public abstract void onNetworkAction(int actionID, int timeout);
}
