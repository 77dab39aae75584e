/*
 * Declares an empty final class with no fields or methods.
 */
package com.nornenix.wifi160;

public final class PlaceholderHolder {
}
