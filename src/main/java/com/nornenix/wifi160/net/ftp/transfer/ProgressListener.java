package com.nornenix.wifi160.net.ftp.transfer;

/**
 * FileTransfer 上传进度监听器接口
 * 
 */
public interface ProgressListener {
	/**
	 * 上传进度回调
	 * 
	 * @param bytesUploaded
	 *            已上传的字节数
	 * @param bytesTotal
	 *            总大小
	 */
	void onProgress(int bytesUploaded, int bytesTotal);
}
