package com.nornenix.wifi160.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

/**
 * FTP信息请求包 (PC → phone); only reqId, at msgpack position 0, is read.
 */
@Message
public class FtpInfoReq implements Serializable{

	private static final long serialVersionUID = 1L;
	@Index(0)
	private int reqId;

	public int getReqId() {
		return reqId;
	}
}
