/*
 * Reply to a folder listing request: the request ID, a return code, the folder path and the
 * entries found.
 */
package com.nornenix.wifi160.net.vo;

import java.io.Serializable;
import java.util.List;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

/**
 * 文件夹信息返回包
 */
@Message
public class FindFolderRsp implements Serializable {

	private static final long serialVersionUID = 1L;

	@Index(0)
	private int reqId; // 请求ID

	@Index(1)
	private int retcode; // 返回码

	@Index(2)
	private String pathName; // 文件夹名称

	@Index(3)
	private List<MyFile> fileList; // 文件列表

	public List<MyFile> getFileList() {
		return fileList;
	}

	public String getPathName() {
		return pathName;
	}

	public int getReqId() {
		return reqId;
	}

	public int getRetcode() {
		return retcode;
	}

	public void setFileList(List<MyFile> fileList) {
		this.fileList = fileList;
	}

	public void setPathName(String pathName) {
		this.pathName = pathName;
	}

	public void setReqId(int reqId) {
		this.reqId = reqId;
	}

	public void setRetcode(int retcode) {
		this.retcode = retcode;
	}

}
