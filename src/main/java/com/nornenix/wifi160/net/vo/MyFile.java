/*
 * Describes one entry in a folder listing: name, a directory flag, size, modification time, and an
 * optional description and category. msgpack maps the fields by @Index, and toString lists all six
 * for logging.
 */
package com.nornenix.wifi160.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;
import org.msgpack.annotation.Optional;

/**
 * 文件夹、文件信息类
 */
@Message
public class MyFile implements Serializable {

	private static final long serialVersionUID = 1L;

	@Index(0)
	private String name; // 名称

	/**
	 * An int flag, not a boolean; the class does no check on its value.
	 */
	@Index(1)
	private int isDir; // 是否为目录

	@Index(2)
	private long size; // 文件的大小

	@Index(3)
	private long modifyTime; // 修改时间

	@Index(4)
	@Optional
	private String desc; // 描述

	@Index(5)
	@Optional
	private int classify;// 文件分类

	public int getClassify() {
		return classify;
	}

	public String getDesc() {
		return desc;
	}

	public int getIsDir() {
		return isDir;
	}

	public long getModifyTime() {
		return modifyTime;
	}

	public String getName() {
		return name;
	}

	public long getSize() {
		return size;
	}

	public void setClassify(int classify) {
		this.classify = classify;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setIsDir(int isDir) {
		this.isDir = isDir;
	}

	public void setModifyTime(long modifyTime) {
		this.modifyTime = modifyTime;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSize(long size) {
		this.size = size;
	}

	@Override
	public String toString() {
		return "MyFile [name=" + name + ", isDir=" + isDir + ", size=" + size
				+ ", modifyTime=" + modifyTime + ", desc=" + desc
				+ ", classify=" + classify + "]";
	}

}
