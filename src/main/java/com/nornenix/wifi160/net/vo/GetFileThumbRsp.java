/*
 * Reply holding a file's thumbnail as raw bytes, together with the request ID and a return code.
 */
package com.nornenix.wifi160.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

/**
 * 获取文件缩略图返回包
 */
@Message
public class GetFileThumbRsp implements Serializable {

	private static final long serialVersionUID = 1L;

	@Index(0)
	private int reqId; // 请求ID

	@Index(1)
	private int retcode; // 返回码

	/**
	 * The getter and setter do not copy the array, so a change made through one holder shows in
	 * the other.
	 */
	@Index(2)
	private byte[] thumb; // 缩略图数据

	public int getReqId() {
		return reqId;
	}

	public int getRetcode() {
		return retcode;
	}

	public byte[] getThumb() {
		return thumb;
	}

	public void setReqId(int reqId) {
		this.reqId = reqId;
	}

	public void setRetcode(int retcode) {
		this.retcode = retcode;
	}

	public void setThumb(byte[] thumb) {
		this.thumb = thumb;
	}

}
