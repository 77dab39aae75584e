/*
 * Response message that returns a path string after reqId and retcode, at msgpack positions 0, 1
 * and 2. path is null until set, and the accessors do nothing beyond get and set.
 */
package com.nornenix.wifi160.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

@Message
public class UploadPathRsp implements Serializable {
	private static final long serialVersionUID = 1L;

	@Index(0)
	private int reqId;
	@Index(1)
	private int retcode;
	@Index(2)
	private String path;

	public String getPath() {
		return path;
	}

	public int getReqId() {
		return reqId;
	}

	public int getRetcode() {
		return retcode;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setReqId(int reqId) {
		this.reqId = reqId;
	}

	public void setRetcode(int retcode) {
		this.retcode = retcode;
	}


}
