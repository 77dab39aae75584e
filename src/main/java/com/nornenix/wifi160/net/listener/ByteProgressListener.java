/*
 * Callback through which a transfer reports its progress as a byte count.
 */
package com.nornenix.wifi160.net.listener;

//文件传输进度接口
public interface ByteProgressListener {
	public void updateProgress(long progress);
}
