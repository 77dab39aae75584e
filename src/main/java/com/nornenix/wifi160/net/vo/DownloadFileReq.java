/*
 * Request to download one file, giving the source path, the destination path and a request ID.
 * msgpack writes the three fields as an array in @Index order, so the indices must match the
 * receiver's layout.
 */
package com.nornenix.wifi160.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

/**
 * 下载文件请求包
 */
@Message
public class DownloadFileReq implements Serializable {

	private static final long serialVersionUID = 1L;

	@Index(0)
	private int reqId; // 请求ID

	@Index(1)
	private String srcePathName; // 文件源路径

	@Index(2)
	private String destPathName; // 文件存放路径

	public String getDestPathName() {
		return destPathName;
	}

	public int getReqId() {
		return reqId;
	}

	public String getSrcePathName() {
		return srcePathName;
	}

	public void setDestPathName(String destPathName) {
		this.destPathName = destPathName;
	}

	public void setReqId(int reqId) {
		this.reqId = reqId;
	}

	public void setSrcePathName(String srcePathName) {
		this.srcePathName = srcePathName;
	}

}
