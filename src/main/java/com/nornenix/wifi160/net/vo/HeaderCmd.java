/*
 * Pairs a message ID with a byte payload, serialized by msgpack as a two-element array in @Index
 * order. The two-argument constructor stores the given array without copying it.
 */
package com.nornenix.wifi160.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

/**
 * 命令消息：消息ID与消息内容
 */
@Message
public class HeaderCmd implements Serializable {

	private static final long serialVersionUID = 1L;

	@Index(0)
	private int msgId;

	@Index(1)
	private byte[] msgBuf;

	public HeaderCmd() {
		super();
	}

	public HeaderCmd(int msgId, byte[] msgBuf) {
		super();
		this.msgId = msgId;
		this.msgBuf = msgBuf;
	}

	public byte[] getMsgBuf() {
		return msgBuf;
	}

	public int getMsgId() {
		return msgId;
	}

	public void setMsgBuf(byte[] msgBuf) {
		this.msgBuf = msgBuf;
	}

	public void setMsgId(int msgId) {
		this.msgId = msgId;
	}

}
