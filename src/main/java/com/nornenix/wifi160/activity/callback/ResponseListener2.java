/*
 * Callback with an action id and an untyped result; BackupPhotoActivity casts the result according
 * to the action.
 */
package com.nornenix.wifi160.activity.callback;

public interface ResponseListener2 {

	public abstract void onResponse(int action, Object result);
}
