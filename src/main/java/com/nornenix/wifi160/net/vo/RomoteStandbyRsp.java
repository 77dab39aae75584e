/*
 * Two-field msgpack response message: reqId, then retcode. Changing an @Index value here would
 * change what the peer's packed array maps into.
 */
package com.nornenix.wifi160.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

@Message
public class RomoteStandbyRsp implements Serializable{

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
