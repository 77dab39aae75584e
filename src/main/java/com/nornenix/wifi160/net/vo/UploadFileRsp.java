/*
 * Response message for an upload chunk, returning destPathName and uploadSeq alongside reqId and
 * retcode, plus recvBufLen as the counterpart of UploadFileReq's sendBufLen. The fields sit at
 * msgpack positions 0 to 4 in declaration order, and unpacking depends on that order.
 */
package com.nornenix.wifi160.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

@Message
public class UploadFileRsp implements Serializable{
	private static final long serialVersionUID = 1L;
	
	@Index(0)
	private int reqId;
	@Index(1)
	private int retcode;
	@Index(2)
	private String destPathName;
	@Index(3)
	private int uploadSeq;
	@Index(4)
	private int recvBufLen;
	
	public String getDestPathName() {
		return destPathName;
	}
	public int getRecvBufLen() {
		return recvBufLen;
	}
	public int getReqId() {
		return reqId;
	}
	public int getRetcode() {
		return retcode;
	}
	public int getUploadSeq() {
		return uploadSeq;
	}
	public void setDestPathName(String destPathName) {
		this.destPathName = destPathName;
	}
	public void setRecvBufLen(int recvBufLen) {
		this.recvBufLen = recvBufLen;
	}
	public void setReqId(int reqId) {
		this.reqId = reqId;
	}
	public void setRetcode(int retcode) {
		this.retcode = retcode;
	}
	public void setUploadSeq(int uploadSeq) {
		this.uploadSeq = uploadSeq;
	}
	
}
