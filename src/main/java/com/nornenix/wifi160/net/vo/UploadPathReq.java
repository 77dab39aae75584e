/*
 * Request message pairing reqId with pathClassifyId, which msgpack packs as a two-element array in
 * that order. Both ints default to zero until their setters are called.
 */
package com.nornenix.wifi160.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

@Message
public class UploadPathReq implements Serializable{
	private static final long serialVersionUID = 1L;
	@Index(0)
	private int reqId;
	@Index(1)
	private int pathClassifyId;
	
	public int getPathClassifyId() {
		return pathClassifyId;
	}
	public int getReqId() {
		return reqId;
	}
	public void setPathClassifyId(int pathClassifyId) {
		this.pathClassifyId = pathClassifyId;
	}
	public void setReqId(int reqId) {
		this.reqId = reqId;
	}

}
