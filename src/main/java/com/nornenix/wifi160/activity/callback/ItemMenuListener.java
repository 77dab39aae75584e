/*
 * Two callbacks: a chosen option with action and value ids, and a string input for an action and
 * value id.
 */
package com.nornenix.wifi160.activity.callback;

public interface ItemMenuListener {

	public abstract void onMenuItemSelected(int option, int actionID, int valueID);

	public abstract void onMenuInput(int actionID, int valueID, String input);
}
