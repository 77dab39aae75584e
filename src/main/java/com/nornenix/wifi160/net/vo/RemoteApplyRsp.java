/*
 * Two-field response message holding reqId at msgpack position 0 and retcode at position 1. Both
 * ints are zero until set, and the accessors are direct field access.
 */
package com.nornenix.wifi160.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

@Message
public class RemoteApplyRsp implements Serializable{

	private static final long serialVersionUID = 1L;
	@Index(0)
	private int reqId;
	@Index(1)
	private int retcode;
	
	public int getReqId() {
		return reqId;
	}
	public int getRetcode() {
		return retcode;
	}
	public void setReqId(int reqId) {
		this.reqId = reqId;
	}
	public void setRetcode(int retcode) {
		this.retcode = retcode;
	}
}
