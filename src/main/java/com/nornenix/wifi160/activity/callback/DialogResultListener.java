/*
 * Delivers an action id and a boolean choice; both implementers shown act only when the choice is
 * true.
 */
package com.nornenix.wifi160.activity.callback;

public interface DialogResultListener {

	public abstract void onDialogResult(int actionID, boolean option);
}
