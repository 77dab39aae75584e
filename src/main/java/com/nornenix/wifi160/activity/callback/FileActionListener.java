/*
 * Item callbacks by index; DownloadActivity gives itself to TaskListAdapter as this listener and
 * starts or stops a task on the one-argument form.
 */
package com.nornenix.wifi160.activity.callback;

public interface FileActionListener {

	public abstract void onItemAction(int index);

	public abstract void onItemAction(int actionID, int index);

	public abstract void onItemEvent(int index, Object data);
}
