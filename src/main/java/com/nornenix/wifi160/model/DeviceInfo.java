/*
 * Holds one device's connection details and state as a serializable bean: addresses, TCP and HTTP
 * ports, a TCP version number, name, type, authentication settings and several connection flags.
 * Each field is read and written only through plain accessors with no checks, so callers own
 * validation and keep related fields consistent. The constructor seeds authType and both ports,
 * and those values stay in effect until a setter replaces them.
 */
package com.nornenix.wifi160.model;

import java.io.Serializable;

/**
 * Device
 *
 * 设备
 */
public final class DeviceInfo implements Serializable {
	
	private String ip; // ip

    /**
     * Kept apart from ip, so the text shown can differ from the address used; neither setter
     * derives one from the other.
     */
    private String displayIp; // display ip 显示ip

    private int tcpVersion; // tcp version tcp版本

    private int tcpPort; // tcp port tcp端口

    private int httpPort; // http port http 端口

    private String devicesName; // device name 设备名称

    private String authType; // auth type 认证类型

    private String password; // password 连接密码

    private String rspNonce; // response Nonce 响应码

    private String devicesType; // device type 设备类型

    private boolean connected;  // is connect 是否已连接

    /**
     * Stored independently of connected; nothing here keeps the two flags in agreement, so callers
     * must update both when the connection mode changes.
     */
    private boolean sPass;  // is password connected 是否密码连接

    private String key; // password connect key 密码连接KEY

    private boolean openService; // is has service 是否有开启服务

    private boolean connFtp; // is connect FTP 是否连接了FTP
	
	/**
	 * Seeds defaults of authType "AUTH1", tcpPort 6868, httpPort 6870 and connFtp false; every
	 * other field keeps its Java default (null, 0 or false) until set.
	 */
	public DeviceInfo() {
		authType = "AUTH1";
        tcpPort = 6868;
        httpPort = 6870;
        connFtp = false;
	}


	public String getDevicesName() {
		return devicesName;
	}

	public void setTcpPort(int tcpPort) {
		this.tcpPort = tcpPort;
	}

	public void setDevicesName(String devicesName) {
		this.devicesName = devicesName;
	}

	public void setConnected(boolean connected) {
		this.connected = connected;
	}

	public String getIp() {
		return ip;
	}

	public void setHttpPort(int httpPort) {
		this.httpPort = httpPort;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	/**
	 * The parameter is named pass but writes sPass, which is read back through isSPass.
	 */
	public void setSPass(boolean pass) {
		this.sPass = pass;
	}

	public int getTcpPort() {
		return tcpPort;
	}

	public void setTcpVersion(int tcpVersion) {
		this.tcpVersion = tcpVersion;
	}

	public void setAuthType(String authType) {
		this.authType = authType;
	}

	public void setOpenService(boolean openService) {
		this.openService = openService;
	}

	public int getHttpPort() {
		return httpPort;
	}

	public void setDevicesType(String devicesType) {
		this.devicesType = devicesType;
	}

	public void setConnFtp(boolean connFtp) {
		this.connFtp = connFtp;
	}

	public String getAuthType() {
		return authType;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getDevicesType() {
		return devicesType;
	}

	public void setRspNonce(String rspNonce) {
		this.rspNonce = rspNonce;
	}

	public String getPassword() {
		return password;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getRspNonce() {
		return rspNonce;
	}

	public void setDisplayIp(String displayIp) {
		this.displayIp = displayIp;
	}

	public boolean isConnected() {
		return connected;
	}

	public boolean isSPass() {
		return sPass;
	}

	public int getTcpVersion() {
		return tcpVersion;
	}

	public String getKey() {
		return key;
	}

	public boolean isOpenService() {
		return openService;
	}

	public String getDisplayIp() {
		return displayIp;
	}

	/**
	 * Prints every field on one line under its own labels, some renamed (tcp_version, isConn,
	 * isSPass, isOpenService, isConnFtp), so log text will not match field names exactly.
	 */
	@Override
	public String toString() {
		return "Devices [ip=" + ip + ", displayIp=" + displayIp
				+ ", tcp_version=" + tcpVersion + ", tcpPort=" + tcpPort
				+ ", httpPort=" + httpPort + ", devicesName=" + devicesName
				+ ", authType=" + authType + ", password=" + password
				+ ", rspNonce=" + rspNonce + ", devicesType=" + devicesType
				+ ", isConn=" + connected + ", isSPass=" + sPass + ", key=" + key
				+ ", isOpenService=" + openService + ", isConnFtp=" + connFtp
				+ "]";
	}
}
