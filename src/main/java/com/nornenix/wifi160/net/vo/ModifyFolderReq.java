/*
 * Request to rename an entry, giving the old path, a flag for whether it is a directory, the new
 * name and a request ID, encoded by msgpack in @Index order.
 */
package com.nornenix.wifi160.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

/**
 * 修改文件夹请求包
 */
@Message
public class ModifyFolderReq implements Serializable {

	private static final long serialVersionUID = 1L;

	@Index(0)
	private int reqId; // 请求ID

	@Index(1)
	private String oldPathName; // 修改前文件夹名称

	/**
	 * An int flag rather than a boolean, the same type as MyFile.isDir.
	 */
	@Index(2)
	private int isDir; // 是否为目录

	@Index(3)
	private String newName; // 新名称

	public int getIsDir() {
		return isDir;
	}

	public String getNewName() {
		return newName;
	}

	public String getOldPathName() {
		return oldPathName;
	}

	public int getReqId() {
		return reqId;
	}

	public void setIsDir(int isDir) {
		this.isDir = isDir;
	}

	public void setNewName(String newName) {
		this.newName = newName;
	}

	public void setOldPathName(String oldPathName) {
		this.oldPathName = oldPathName;
	}

	public void setReqId(int reqId) {
		this.reqId = reqId;
	}

}
