/*
 * Reply to a path information request, decoded by msgpack in @Index order. It holds the request
 * ID, a return code, the path, the counts of files and subdirectories under it and its total size.
 * It adds no logic beyond accessors.
 */
package com.nornenix.wifi160.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

/**
 * 路径信息返回包
 */
@Message
public class DirInfoRsp implements Serializable {

	private static final long serialVersionUID = 1L;

	@Index(0)
	private int reqId; // 请求ID

	@Index(1)
	private int retcode; // 返回码

	@Index(2)
	private String pathName;// 路径名

	@Index(3)
	private int fileCount; // 该路径下的文件个数

	@Index(4)
	private int dirCount; // 该路径下的子目录个数

	/**
	 * A long, unlike the two counts, so sizes above the int maximum of 2147483647 bytes still fit.
	 */
	@Index(5)
	private long dirSize; // 该路径目录的大小

	public int getDirCount() {
		return dirCount;
	}

	public long getDirSize() {
		return dirSize;
	}

	public int getFileCount() {
		return fileCount;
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

	public void setDirCount(int dirCount) {
		this.dirCount = dirCount;
	}

	public void setDirSize(long dirSize) {
		this.dirSize = dirSize;
	}

	public void setFileCount(int fileCount) {
		this.fileCount = fileCount;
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
