/*
 * Declares no methods; the adapter holds an optional instance in selectionListener.
 */
package com.nornenix.wifi160.adapter;

public interface SelectionListener {
}
