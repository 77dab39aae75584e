/*
 * Two progress callbacks; LoadFileActivity acts only on the one-argument retcode form and leaves
 * the other empty.
 */
package com.nornenix.wifi160.activity.callback;

public interface ProgressListener {

	public abstract void onProgress(int index, long size, String url);

	public abstract void onProgress(int retcode);
}
