/*
 * Records one download job as a serializable bean: source computer id, PC-side path, HTTP path,
 * local save location, sizes, speed, status code, modification time and delete and folder flags.
 * Progress is tracked as downloadSize against fileSize, both written by callers; nothing here
 * computes them. The folder flag is one-way: markFolder sets it true and no method clears it.
 */
package com.nornenix.wifi160.model;

import com.nornenix.wifi160.net.download.FileDownloader;

import java.io.Serializable;

/**
 * Download record
 *
 */
public final class DownloadInfo implements Serializable {

	private int id;

	private String computerId; // computer id 电脑ID

	private String fileName; // file name 文件名

	private String filePathPc; // dowload path in PC 文件在电脑上路径

	private String filePathSdcard; // save path 保存路径

	private String fileNameSdcard;

	private long fileSize; // file size 文件大小

	/**
	 * Bytes received so far, kept beside fileSize so callers can derive progress, e.g. 512 of 2048
	 * bytes is 25%; nothing stops it exceeding fileSize.
	 */
	private long downloadSize; // downloaded size 已下载长度

	private boolean deleted = false; // is deleted 是否删除

	/**
	 * Int speed with no unit fixed here; callers supply it already computed.
	 */
	private int downloadSpeed; // download speed 下载速度

	private long modifyTime; // modified time 修改时间

	private boolean folder = false; // is record folder 是否为文件夹

	// for dispaly info 显示下载的详细信息
	private String downloadRate;

	/**
	 * Status as a bare int with no constants defined here; callers decide the values.
	 */
	private int downloadStat;

	private String httpPath; // 下载Http地址

	/**
	 * Not transient, so serializing this object while it holds a non-null downloader needs
	 * FileDownloader to be serializable.
	 */
	private FileDownloader task;

	public int getDownloadSpeed() {
		return downloadSpeed;
	}

	public void setDownloadSpeed(int downloadSpeed) {
		this.downloadSpeed = downloadSpeed;
	}

	public String getFilePathSdcard() {
		return filePathSdcard;
	}

	public void setFilePathSdcard(String filePathSdcard) {
		this.filePathSdcard = filePathSdcard;
	}

	public boolean isFolder() {
		return folder;
	}

	/**
	 * One-way: sets folder true and there is no method that sets it back to false.
	 */
	public void markFolder() {
		this.folder = true;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setFilePathPc(String filePathPc) {
		this.filePathPc = filePathPc;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public void setDownloadSize(long downloadSize) {
		this.downloadSize = downloadSize;
	}

	public void setComputerId(String computerId) {
		this.computerId = computerId;
	}

	public String getFileName() {
		return fileName;
	}

	public String getFilePathPc() {
		return filePathPc;
	}

	public long getFileSize() {
		return fileSize;
	}

	public long getDownloadSize() {
		return downloadSize;
	}

	public String getComputerId() {
		return computerId;
	}

	public long getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(long modifyTime) {
		this.modifyTime = modifyTime;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public int getDownloadStat() {
		return downloadStat;
	}

	public void setDownloadStat(int downloadStat) {
		this.downloadStat = downloadStat;
	}

	public String getDownloadRate() {
		return downloadRate;
	}

	public void setDownloadRate(String downloadRate) {
		this.downloadRate = downloadRate;
	}

	public String getHttpPath() {
		return httpPath;
	}

	public void setHttpPath(String httpPath) {
		this.httpPath = httpPath;
	}

	/**
	 * Prints the task first and labels several fields differently from their names (computerID,
	 * httpPaht, filePathPC, isDelete), which matters when searching logs.
	 */
	@Override
	public String toString() {
		return "Download [download=" + task + ", id=" + id + ", computerID="
				+ computerId + ", fileName=" + fileName + ", httpPaht="
				+ httpPath + ", filePathPC=" + filePathPc
				+ ", fileNameSdcard=" + fileNameSdcard + ", filePathSDcard="
				+ filePathSdcard + ", fileSize=" + fileSize
				+ ", downloadSize=" + downloadSize + ", downloadSpeed="
				+ downloadSpeed + ", modifyTime=" + modifyTime
				+ ", downloadRate=" + downloadRate + ", downloadStat="
				+ downloadStat + ", isDelete=" + deleted + ", isFolder="
				+ folder + "]";
	}
}
