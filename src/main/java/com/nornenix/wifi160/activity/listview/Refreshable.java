/*
 * Declares a single no-argument refresh call for implementers to define.
 */
package com.nornenix.wifi160.activity.listview;

public interface Refreshable
{
  public abstract void refresh();
}
