/*
 * Reply giving the address and port of an FTP endpoint along with the request ID and a return
 * code, decoded by msgpack by @Index position. ftpIp is kept as a string and ftpPort as an int,
 * and neither is checked here.
 */
package com.nornenix.wifi160.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

/**
 * FTP信息请求返回包
 */
@Message
public class FtpInfoRsp implements Serializable {

	private static final long serialVersionUID = 1L;

	@Index(0)
	private int reqId; // 请求ID

	@Index(1)
	private int retcode; // 返回码

	@Index(2)
	private String ftpIp;// FTP地址

	@Index(3)
	private int ftpPort; // FTP端口

	public String getFtpIp() {
		return ftpIp;
	}

	public int getFtpPort() {
		return ftpPort;
	}

	public int getReqId() {
		return reqId;
	}

	public int getRetcode() {
		return retcode;
	}

	public void setFtpIp(String ftpIp) {
		this.ftpIp = ftpIp;
	}

	public void setFtpPort(int ftpPort) {
		this.ftpPort = ftpPort;
	}

	public void setReqId(int reqId) {
		this.reqId = reqId;
	}

	public void setRetcode(int retcode) {
		this.retcode = retcode;
	}

}
