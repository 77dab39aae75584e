/*
 * Message sent from one device ID toward another, with a request ID, a numeric message type and
 * string content. msgpack writes the five fields as an array in @Index order, with from at
 * position 1 and to at position 2.
 */
package com.nornenix.wifi160.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

/**
 * 消息请求包
 */
@Message
public class MessagePost implements Serializable {

	private static final long serialVersionUID = 1L;

	@Index(0)
	private int reqId; // 请求ID

	@Index(1)
	private String from; // 源deviceid

	@Index(2)
	private String to; // 期望到达的deviceid

	/**
	 * msgType and msgContent are plain values with no checks here.
	 */
	@Index(3)
	private int msgType;

	@Index(4)
	private String msgContent;

	public String getFrom() {
		return from;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public int getMsgType() {
		return msgType;
	}

	public int getReqId() {
		return reqId;
	}

	public String getTo() {
		return to;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public void setReqId(int reqId) {
		this.reqId = reqId;
	}

	public void setTo(String to) {
		this.to = to;
	}

}
