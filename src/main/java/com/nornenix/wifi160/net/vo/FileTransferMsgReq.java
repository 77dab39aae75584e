/*
 * Request carrying one command string for the FTP session identified by ftpSessionId, plus a
 * request ID. msgpack encodes them as an array in @Index order, so reordering the indices changes
 * the wire format.
 */
package com.nornenix.wifi160.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

/**
 * FTP数据传输请求包
 */
@Message
public class FileTransferMsgReq implements Serializable {

	private static final long serialVersionUID = 1L;

	@Index(0)
	private int reqId; // 请求ID

	@Index(1)
	private int ftpSessionId; // FTP会话ID

	@Index(2)
	private String reqCmd;// 请求命令

	public int getFtpSessionId() {
		return ftpSessionId;
	}

	public String getReqCmd() {
		return reqCmd;
	}

	public int getReqId() {
		return reqId;
	}

	public void setFtpSessionId(int ftpSessionId) {
		this.ftpSessionId = ftpSessionId;
	}

	public void setReqCmd(String reqCmd) {
		this.reqCmd = reqCmd;
	}

	public void setReqId(int reqId) {
		this.reqId = reqId;
	}

}
