package com.nornenix.wifi160.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

/**
 * The request carries only reqId, at msgpack position 0.
 */
@Message
public class RomoteRebootReq implements Serializable{

	private static final long serialVersionUID = 1L;
	@Index(0)
	private int reqId;

	public void setReqId(int reqId) {
		this.reqId = reqId;
	}
}
