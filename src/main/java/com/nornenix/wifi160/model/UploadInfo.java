/*
 * Records one upload entry: id, name, path, size, two file counts, speed, and deleted and
 * directory flags. uploadSize, speed, deleted and directory start at zero or false, and directory
 * can only be turned on, through markDirectory.
 */
package com.nornenix.wifi160.model;

import java.io.Serializable;

/**
 * FileUpload
 *
 * 文件上传
 */
public final class UploadInfo implements Serializable {

	private int id;

	private String fileName; // file name 文件名

    private String filePath; // file path 文件路径

    private long fileSize; // file size 文件大小

    private int fileDownCount; // dowload file count 下载文件计数

    private int fileCount; // file count 文件计数

    private long uploadSize = 0; // uplaod size 上传的文件大小

    private int speed = 0; // upload speed 上传速度

    private boolean deleted = false; // is deleted 是否删除

    private boolean directory = false; // is directory 是否为目录

	public String getFileName() {
		return fileName;
	}

	public void setSpeed(final int speed) {
		this.speed = speed;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setFileCount(int fileCount) {
		this.fileCount = fileCount;
	}

	public boolean isDirectory() {
		return directory;
	}

	/**
	 * One-way: sets directory true and no method here resets it to false.
	 */
	public void markDirectory() {
		this.directory = true;
	}

	public void setFileDownCount(int fileDownCount) {
		this.fileDownCount = fileDownCount;
	}

	public int getId() {
		return id;
	}

	/**
	 * Output labels differ from field names (Speed, isDelete), and uploadSize and deleted appear
	 * here though they have no accessors.
	 */
	@Override
	public String toString() {
		return "Upload [id=" + id + ", fileName=" + fileName + ", filePath="
				+ filePath + ", fileSize=" + fileSize + ", uploadSize="
				+ uploadSize + ", Speed=" + speed + ", isDelete=" + deleted
				+ ", isDirectory=" + directory + ", fileCount=" + fileCount
				+ ", fileDownCount=" + fileDownCount + "]";
	}
}
