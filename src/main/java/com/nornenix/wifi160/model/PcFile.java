/*
 * Wraps a MyFile entry from the PC side with its path, numeric id, MIME string, type and state
 * codes, plus a selection flag. Values pass through accessors unchanged, and selected starts
 * false.
 */
package com.nornenix.wifi160.model;

import com.nornenix.wifi160.net.vo.MyFile;

import java.io.Serializable;

/**
 * PcFile
 *
 */
public final class PcFile implements Serializable {

	private MyFile file;

	private String filePath;

	private int fileId;

	private String fileMime;

	/**
	 * Type and stat are bare ints with no range checks; callers define their values.
	 */
	private int fileType;

	private int stat;

	/**
	 * Written only by deselect, which sets it false; it has no getter and shows up only in
	 * toString.
	 */
	private boolean selected = false; // is selected 是否选中

	public PcFile() {

	}

	public String getFilePath() {
		return filePath;
	}

	public void setStat(int stat) {
		this.stat = stat;
	}

	public void setFile(MyFile file) {
		this.file = file;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public MyFile getFile() {
		return file;
	}

	public void setFileId(int fileId) {
		this.fileId = fileId;
	}

	public void setFileMime(String fileMime) {
		this.fileMime = fileMime;
	}

	public int getStat() {
		return stat;
	}

	public void setFileType(int fileType) {
		this.fileType = fileType;
	}

	public String getFileMime() {
		return fileMime;
	}

	public int getFileId() {
		return fileId;
	}

	public int getFileType() {
		return fileType;
	}

	public void deselect() {
		selected = false;
	}

	/**
	 * Uses labels unlike the field names (myFile, fileStat, fileMIME, isSelect) and embeds the
	 * wrapped file's own toString.
	 */
	@Override
	public String toString() {
		return "PCFiles [myFile=" + file + ", fileStat=" + stat
				+ ", filePath=" + filePath + ", fileMIME=" + fileMime
				+ ", fileId=" + fileId + ", fileType="
				+ fileType + ", isSelect=" + selected + "]";
	}
}
