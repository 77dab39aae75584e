/*
 * Request to list a folder, with a request ID and the folder's path, encoded by msgpack in @Index
 * order.
 */
package com.nornenix.wifi160.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

/**
 * 文件夹信息请求包
 */
@Message
public class FindFolderReq implements Serializable {

	private static final long serialVersionUID = 1L;

	@Index(0)
	private int reqId; // 请求ID

	@Index(1)
	private String pathName; // 文件夹名称

	public String getPathName() {
		return pathName;
	}

	public int getReqId() {
		return reqId;
	}

	public void setPathName(String pathName) {
		this.pathName = pathName;
	}

	public void setReqId(int reqId) {
		this.reqId = reqId;
	}

}
