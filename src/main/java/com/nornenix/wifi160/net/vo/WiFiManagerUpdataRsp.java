/*
 * Reply message with only reqId and retcode, at msgpack positions 0 and 1, matching the layout of
 * the other two-field responses. The getters and setters are direct field access.
 */
package com.nornenix.wifi160.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

@Message
public class WiFiManagerUpdataRsp implements Serializable {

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
