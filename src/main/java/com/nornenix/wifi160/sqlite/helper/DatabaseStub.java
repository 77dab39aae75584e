/*
 * Declares an empty class; DatabaseHelper.onCreate creates one and keeps it in a field.
 */
package com.nornenix.wifi160.sqlite.helper;

public final class DatabaseStub {

}
