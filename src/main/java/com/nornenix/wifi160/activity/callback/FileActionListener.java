package com.nornenix.wifi160.activity.callback;

/**
 * Callbacks for list rows, each keyed by the row index.
 */
public interface FileActionListener {

	public abstract void onItemClicked(int index);

	public abstract void onValueChanged(int actionID, int index);

	public abstract void onDataReceived(int index, Object data);
}
