/*
 * Request message carrying one buffer of a file upload: a destination path, a sequence number, a
 * send length and the raw bytes. msgpack packs the five fields by @Index, with fileBuf as binary
 * at position 4. Nothing here ties sendBufLen to fileBuf.length, so callers set both themselves.
 */
package com.nornenix.wifi160.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

@Message
public class UploadFileReq implements Serializable{
	private static final long serialVersionUID = 1L;
	
	@Index(0)
	private int reqId;
	@Index(1)
	private String destPathName;
	@Index(2)
	private int uploadSeq;
	@Index(3)
	private int sendBufLen;
	@Index(4)
	private byte[] fileBuf;
	
	public String getDestPathName() {
		return destPathName;
	}
	public byte[] getFileBuf() {
		return fileBuf;
	}
	public int getReqId() {
		return reqId;
	}
	public int getSendBufLen() {
		return sendBufLen;
	}
	public int getUploadSeq() {
		return uploadSeq;
	}
	public void setDestPathName(String destPathName) {
		this.destPathName = destPathName;
	}
	/**
	 * Keeps the array reference without copying it, so changes to that array before packing alter
	 * what is sent.
	 */
	public void setFileBuf(byte[] fileBuf) {
		this.fileBuf = fileBuf;
	}
	public void setReqId(int reqId) {
		this.reqId = reqId;
	}
	public void setSendBufLen(int sendBufLen) {
		this.sendBufLen = sendBufLen;
	}
	public void setUploadSeq(int uploadSeq) {
		this.uploadSeq = uploadSeq;
	}
	
}
