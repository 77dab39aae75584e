/*
 * Final class with no members; it holds no state and offers no methods.
 */
package com.nornenix.wifi160.activity.callback;

public final class Callbacks {

}
