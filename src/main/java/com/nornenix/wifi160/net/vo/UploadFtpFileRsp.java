/*
 * Response message for an FTP upload, carrying a source path, a percent value that starts at 0 and
 * an upload job id after reqId and retcode. The msgpack positions run from 0 to 4 in declaration
 * order. The setters accept any int for percent, with no range check.
 */
package com.nornenix.wifi160.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

@Message
public class UploadFtpFileRsp implements Serializable{
	private static final long serialVersionUID = 1L;
	@Index(0)
	private int reqId;
	@Index(1)
	private int retcode;
	@Index(2)
	private String srcePathName;
	@Index(3)
	private int percent=0;
	@Index(4)
	private int uploadJobId;
	public int getPercent() {
		return percent;
	}
	public int getReqId() {
		return reqId;
	}
	public int getRetcode() {
		return retcode;
	}
	public String getSrcePathName() {
		return srcePathName;
	}
	public int getUploadJobId() {
		return uploadJobId;
	}
	public void setPercent(int percent) {
		this.percent = percent;
	}
	public void setReqId(int reqId) {
		this.reqId = reqId;
	}
	public void setRetcode(int retcode) {
		this.retcode = retcode;
	}
	public void setSrcePathName(String srcePathName) {
		this.srcePathName = srcePathName;
	}
	public void setUploadJobId(int uploadJobId) {
		this.uploadJobId = uploadJobId;
	}
}
