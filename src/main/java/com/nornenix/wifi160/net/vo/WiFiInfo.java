/*
 * Describes one device entry: phone model, MAC address, a speed string, connection time, state and
 * type, up and down values, and an identifier string, at msgpack positions 0 to 8.
 * WiFiManagerListRsp carries a list of these. The accessors are plain field access, and isSelect
 * uses the bean naming for a boolean.
 */
package com.nornenix.wifi160.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;
import org.msgpack.annotation.Optional;

@Message
public class WiFiInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	@Index(0)
	private String phoneModel;
	@Index(1)
	private String macAddress;
	@Index(2)
	private String tranSpeed; //传输速度
	@Index(3)
	private int connTime;
	@Index(4)
	private int connState;
	@Index(5)
	private int connType;
	@Index(6)
	private int upValue;
	@Index(7)
	private int downValue;
	@Index(8)
	private String deviceIMEI;//终端标识码
	@Optional
	private boolean isSelect;
	
	public boolean isSelect() {
		return isSelect;
	}
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
	public int getConnState() {
		return connState;
	}
	public int getConnTime() {
		return connTime;
	}
	public int getConnType() {
		return connType;
	}
	public String getDeviceIMEI() {
		return deviceIMEI;
	}
	public int getDownValue() {
		return downValue;
	}
	public String getMacAddress() {
		return macAddress;
	}
	public String getPhoneModel() {
		return phoneModel;
	}
	public String getTranSpeed() {
		return tranSpeed;
	}
	public int getUpValue() {
		return upValue;
	}
	
	public void setConnState(int connState) {
		this.connState = connState;
	}
	public void setConnTime(int connTime) {
		this.connTime = connTime;
	}
	public void setConnType(int connType) {
		this.connType = connType;
	}
	public void setDeviceIMEI(String deviceIMEI) {
		this.deviceIMEI = deviceIMEI;
	}
	public void setDownValue(int downValue) {
		this.downValue = downValue;
	}
	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}
	public void setPhoneModel(String phoneModel) {
		this.phoneModel = phoneModel;
	}
	public void setTranSpeed(String tranSpeed) {
		this.tranSpeed = tranSpeed;
	}
	public void setUpValue(int upValue) {
		this.upValue = upValue;
	}
}
