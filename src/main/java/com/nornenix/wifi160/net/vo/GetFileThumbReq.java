/*
 * Request for a thumbnail of the file at pathName, with the thumbnail width and a request ID,
 * encoded by msgpack in @Index order.
 */
package com.nornenix.wifi160.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

/**
 * 获取文件缩略图请求包
 */
@Message
public class GetFileThumbReq implements Serializable {

	private static final long serialVersionUID = 1L;

	@Index(0)
	private int reqId; // 请求ID

	@Index(1)
	private String pathName; // 路径名

	/**
	 * An int with no range check here; it is sent exactly as set.
	 */
	@Index(2)
	private int width; // 缩略图宽度

	public String getPathName() {
		return pathName;
	}

	public int getReqId() {
		return reqId;
	}

	public int getWidth() {
		return width;
	}

	public void setPathName(String pathName) {
		this.pathName = pathName;
	}

	public void setReqId(int reqId) {
		this.reqId = reqId;
	}

	public void setWidth(int width) {
		this.width = width;
	}

}
