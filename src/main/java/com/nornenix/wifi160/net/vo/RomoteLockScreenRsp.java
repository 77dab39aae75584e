/*
 * Two-field response message of reqId and retcode, serialized by msgpack as a positional array. It
 * has the same layout as RemoteApplyRsp, and its accessors only get and set.
 */
package com.nornenix.wifi160.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

@Message
public class RomoteLockScreenRsp implements Serializable{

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
