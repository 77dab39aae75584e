/*
 * Stand-in for the Defaults class of the SwiFTP phone FTP server library, which can't be had.
 * The app reads only chrootDir: the root of the phone's shared storage that its FTP server serves.
 */
package org.swiftp;

import android.os.Environment;

public class Defaults {

	public static String chrootDir = Environment.getExternalStorageDirectory().getPath();
}
