package com.nornenix.wifi160.util;

/**
 * Implemented by code that reacts to a detected shake; called on the sensor thread.
 */
public interface ShakeListener {

    public void onShake();

}
