/*
 * Request message naming a classify id along with the request id. msgpack writes them as a
 * two-element array, reqId first. Both ints stay zero until their setters are called.
 */
package com.nornenix.wifi160.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

@Message
public class SelectClassifyReq implements Serializable{
	private static final long serialVersionUID = 1L;
	@Index(0)
	private int reqId;
	@Index(1)
	private int classifyId;
	public int getClassifyId() {
		return classifyId;
	}
	public int getReqId() {
		return reqId;
	}
	public void setClassifyId(int classifyId) {
		this.classifyId = classifyId;
	}
	public void setReqId(int reqId) {
		this.reqId = reqId;
	}

}
