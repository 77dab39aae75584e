package com.nornenix.wifi160.net.ftp.transfer;

/**
 * FtpTransfer 传输进度监听器接口
 */
public interface TransferListener {

	/**
	 * 传输进度回调
	 * 
	 * @param taskCompleted 已完成文件传输数
	 * @param taskTotal 总共文件传输数
	 */
	void onProgress(int taskCompleted, int taskTotal);

	/**
	 * 传输完成回调
	 */
	void onComplete();

	/**
	 * 传输失败时回调
	 * 
	 * @param errorCode
	 *            错误码
	 */
	void onError(int errorCode);
}
