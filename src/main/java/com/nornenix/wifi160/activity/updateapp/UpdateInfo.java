package com.nornenix.wifi160.activity.updateapp;

import java.io.Serializable;

/**
 * 检查更新时获取的信息
 * 
 */
public final class UpdateInfo implements Serializable {

	// 版本号
	private String version;
	// 版本文件地址
	private String url;
	// 描述
	private String description;

	/**
	 * 获取版本号
	 */
	public String getVersion() {
		// All three fields stay null until set. Both update checks fill them from the JSON keys
		// Maxversion, AppUrl and Descrip.
		return version;
	}

	/**
	 * 设置版本号
	 * 
	 * @param version
	 *            版本号
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * 获取地址
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * 设置地址
	 * 
	 * @param url
	 *            文件地址
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * 获取描述
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * 设置描述
	 * 
	 * @param description
	 *            文件描述
	 */
	public void setDescription(String description) {
		this.description = description;
	}
}
