/*
 * Request message holding an FTP server address, port, user name and password, plus a source path,
 * a destination path and a file name, packed by msgpack into eight positions in @Index order.
 * destPathName starts as an empty string rather than null, so an unset destination is still
 * written as a string. Every other reference field is null until its setter runs, and ftpPort
 * defaults to zero.
 */
package com.nornenix.wifi160.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

@Message
public class UploadFtpFileReq implements Serializable{
	private static final long serialVersionUID = 1L;
	@Index(0)
	private int reqId;
	@Index(1)
	private String destPathName="";
	@Index(2)
	private String ftpIp;
	@Index(3)
	private int ftpPort;
	@Index(4)
	private String ftpUserName;
	@Index(5)
	private String ftpUserPwd;
	@Index(6)
	private String srcePathName;
	@Index(7)
	private String fileName;
	
	public String getDestPathName() {
		return destPathName;
	}
	public String getFileName() {
		return fileName;
	}
	public String getFtpIp() {
		return ftpIp;
	}
	public int getFtpPort() {
		return ftpPort;
	}
	public String getFtpUserName() {
		return ftpUserName;
	}
	public String getFtpUserPwd() {
		return ftpUserPwd;
	}
	public int getReqId() {
		return reqId;
	}
	public String getSrcePathName() {
		return srcePathName;
	}
	public void setDestPathName(String destPathName) {
		this.destPathName = destPathName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public void setFtpIp(String ftpIp) {
		this.ftpIp = ftpIp;
	}
	public void setFtpPort(int ftpPort) {
		this.ftpPort = ftpPort;
	}
	public void setFtpUserName(String ftpUserName) {
		this.ftpUserName = ftpUserName;
	}
	public void setFtpUserPwd(String ftpUserPwd) {
		this.ftpUserPwd = ftpUserPwd;
	}
	public void setReqId(int reqId) {
		this.reqId = reqId;
	}
	public void setSrcePathName(String srcePathName) {
		this.srcePathName = srcePathName;
	}
}
