/*
 * Callback that delivers a key number and its code byte to whatever sends them on.
 */
package com.nornenix.wifi160.activity.pccontrol;

public interface KeySender {

	public abstract void sendKey(int key, byte code);
}
