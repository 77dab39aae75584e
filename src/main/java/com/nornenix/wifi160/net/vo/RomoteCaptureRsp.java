/*
 * Response message carrying a request id, a return code and a thumb string at msgpack positions 0,
 * 1 and 2. Unpacking fills fields by position, so a field inserted before thumb would shift where
 * the peer's data lands.
 */
package com.nornenix.wifi160.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

@Message
public class RomoteCaptureRsp implements Serializable{
	private static final long serialVersionUID = 1L;
	@Index(0)
	private int reqId;
	@Index(1)
	private int retcode;
	@Index(2)
	private String thumb;
	
	public int getReqId() {
		return reqId;
	}
	public int getRetcode() {
		return retcode;
	}
	public String getThumb() {
		return thumb;
	}
	public void setReqId(int reqId) {
		this.reqId = reqId;
	}
	public void setRetcode(int retcode) {
		this.retcode = retcode;
	}
	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

}
