/*
 * Describes one remote file or directory entry as a serializable bean: name, path, size,
 * modification time, integer type and image codes, and gone and dir flags. Accessors store and
 * return values unchanged; gone, image and dir start at false, 0 and false.
 */
package com.nornenix.wifi160.model;

import java.io.Serializable;

/**
 * Download file
 *
 */
public final class DownloadFile implements Serializable {

	private String fileName; // file name 文件名

	private String filePath; // file path 文件路径

	private long size; // file size 文件大小

	private long modifyTime; // file modified time 文件修改时间

	/**
	 * Bare int code with no range check; its meaning is decided by callers.
	 */
	private int type; // file type 文件类型

	private boolean gone=false;

	private int image=0;

	private boolean dir=false;

	public void setSize(long size) {
		this.size = size;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public boolean isGone() {
		return gone;
	}

	public void setGone(boolean gone) {
		this.gone = gone;
	}

	public String getFileName() {
		return fileName;
	}

	public void setImage(int image) {
		this.image = image;
	}

	public void setModifyTime(long modifyTime) {
		this.modifyTime = modifyTime;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setDir(boolean dir) {
		this.dir = dir;
	}

	public String getFilePath() {
		return filePath;
	}

	public long getSize() {
		return size;
	}

	public long getModifyTime() {
		return modifyTime;
	}

	public void setType(int type) {
		this.type=type;
	}

	public int getType() {
		return type;
	}

	public int getImage() {
		return image;
	}

	public boolean isDir() {
		return dir;
	}

	/**
	 * Labels the output MyDownloadFile and also prints createTime, a private field declared below
	 * with no accessor in this class.
	 */
	@Override
	public String toString() {
		return "MyDownloadFile [fileName=" + fileName + ", filePath="
				+ filePath + ", size=" + size + ", createTime=" + createTime
				+ ", modifyTime=" + modifyTime + ", type=" + type + ", isGone="
				+ gone + ", image=" + image + ", isDir=" + dir + "]";
	}

	private long createTime;



}
