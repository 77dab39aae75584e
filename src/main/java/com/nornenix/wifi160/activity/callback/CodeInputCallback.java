/*
 * Single-method callback that passes an int action and a String code to its implementer.
 */
package com.nornenix.wifi160.activity.callback;

public interface CodeInputCallback {

	public abstract void onCodeInput(int action, String code);
}
