package com.nornenix.wifi160.filebrowser;

/**
 * 手机上的一个文件（媒体库或扫描所得）
 */
public final class FileEntry {

	private String name; // 文件名

	private String path; // 文件路径

	private Long size; // 文件大小

	private long modifyTime; // 修改时间

	private int type; // 文件类型

	private int icon; // 图标资源

	public FileEntry() {
	}

	public FileEntry(String name, String path, long size, long modifyTime) {
		this.name = name;
		this.path = path;
		this.size = Long.valueOf(size);
		this.modifyTime = modifyTime;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public Long getSize() {
		return size;
	}

	public void setSize(Long size) {
		this.size = size;
	}

	public long getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(long modifyTime) {
		this.modifyTime = modifyTime;
	}

	public int getType() {
		return type;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}
}
