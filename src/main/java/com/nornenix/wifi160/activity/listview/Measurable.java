/*
 * Declares width and height getters for anything that can report a size.
 */
package com.nornenix.wifi160.activity.listview;

public interface Measurable
{
  public abstract int getWidth();
  public abstract int getHeight();
}
