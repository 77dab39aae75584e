/*
 * Single callback that hands one untyped object to its implementer.
 */
package com.nornenix.wifi160.activity.callback;

public interface ItemActionListener {
	public abstract void onAction(Object obj);
}
