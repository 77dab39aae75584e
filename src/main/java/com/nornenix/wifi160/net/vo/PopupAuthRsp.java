/*
 * Response message carrying a request id, a return code and an httpTicket string at msgpack
 * positions 0, 1 and 2. Unpacking fills fields by position, so this declaration order must stay as
 * it is. The accessors only read and write the fields.
 */
package com.nornenix.wifi160.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

@Message
public class PopupAuthRsp implements Serializable {

	private static final long serialVersionUID = 1L;
	@Index(0)
	private int reqId;
	@Index(1)
	private int retcode;
	@Index(2)
	private String httpTicket;

	public String getHttpTicket() {
		return httpTicket;
	}

	public int getReqId() {
		return reqId;
	}

	public int getRetcode() {
		return retcode;
	}

	public void setHttpTicket(String httpTicket) {
		this.httpTicket = httpTicket;
	}

	public void setReqId(int reqId) {
		this.reqId = reqId;
	}

	public void setRetcode(int retcode) {
		this.retcode = retcode;
	}

}
