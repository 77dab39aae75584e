/*
 * Reply to an FTP-session command: the request ID, a return code, the session ID it applies to and
 * a text description of the return code. msgpack decodes the four fields by @Index position, so
 * the indices must match the sender's layout.
 */
package com.nornenix.wifi160.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

/**
 * FTP数据传输返回包
 */
@Message
public class FileTransferMsgRsp implements Serializable {

	private static final long serialVersionUID = 1L;

	@Index(0)
	private int reqId; // 请求ID

	@Index(1)
	private int retcode; // 返回码

	@Index(2)
	private int ftpSessionId; // FTP会话ID

	@Index(3)
	private String rspCodeDesc; // 返回码描述

	public int getFtpSessionId() {
		return ftpSessionId;
	}

	public int getReqId() {
		return reqId;
	}

	public int getRetcode() {
		return retcode;
	}

	public String getRspCodeDesc() {
		return rspCodeDesc;
	}

	public void setFtpSessionId(int ftpSessionId) {
		this.ftpSessionId = ftpSessionId;
	}

	public void setReqId(int reqId) {
		this.reqId = reqId;
	}

	public void setRetcode(int retcode) {
		this.retcode = retcode;
	}

	public void setRspCodeDesc(String rspCodeDesc) {
		this.rspCodeDesc = rspCodeDesc;
	}

}
