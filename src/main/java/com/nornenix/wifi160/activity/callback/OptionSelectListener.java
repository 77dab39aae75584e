/*
 * Single callback that reports an action id together with the selected option value.
 */
package com.nornenix.wifi160.activity.callback;

public interface OptionSelectListener {

	public abstract void onSelected(int actionID, int option);
}
