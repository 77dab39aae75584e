/*
 * Response message that returns a classify id and a list of MyFile entries after the usual request
 * id and return code. msgpack packs the list at position 3, so each MyFile element is packed and
 * unpacked with its own layout. fileList is null until it is set.
 */
package com.nornenix.wifi160.net.vo;

import java.io.Serializable;
import java.util.List;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

@Message
public class SelectClassifyRsp implements Serializable{
	private static final long serialVersionUID = 1L;
	@Index(0)
	private int reqId;
	@Index(1)
	private int retcode;
	@Index(2)
	private int classifyId;
	@Index(3)
	private List<MyFile> fileList;
	
	public int getClassifyId() {
		return classifyId;
	}
	public List<MyFile> getFileList() {
		return fileList;
	}
	public int getReqId() {
		return reqId;
	}
	public int getRetcode() {
		return retcode;
	}
	public void setClassifyId(int classifyId) {
		this.classifyId = classifyId;
	}
	/**
	 * Stores the given list reference without copying it, so later changes to that list show
	 * through getFileList.
	 */
	public void setFileList(List<MyFile> fileList) {
		this.fileList = fileList;
	}
	public void setReqId(int reqId) {
		this.reqId = reqId;
	}
	public void setRetcode(int retcode) {
		this.retcode = retcode;
	}

}
