/*
 * Declares an interface with no members, so implementers need no methods.
 */
package com.nornenix.wifi160.activity.imageview;

public interface ImageViewCallback {
}
