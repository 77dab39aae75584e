/*
 * Request message that targets one device by MAC address and carries an update type, up and down
 * values and a blacklist flag, packed by msgpack at positions 0 to 5. isBlacklist is an int rather
 * than a boolean, and setIsBlacklist stores any value it is given, not only 0 or 1. All int fields
 * are zero until set.
 */
package com.nornenix.wifi160.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

@Message
public class WiFiManagerUpdataReq implements Serializable{

	private static final long serialVersionUID = 1L;
	
	@Index(0)
	private int reqId;
	@Index(1)
	private String macAddress;//设备mac地址
	@Index(2)
	private int updataValueType;
	@Index(3)
	private int upValue;//上行速度
	@Index(4)
	private int downValue;//下行速度
	@Index(5)
	private int isBlacklist;//0.否,1.是
	
	public int getDownValue() {
		return downValue;
	}
	
	public int getIsBlacklist() {
		return isBlacklist;
	}
	public String getMacAddress() {
		return macAddress;
	}
	public int getReqId() {
		return reqId;
	}
	public int getUpValue() {
		return upValue;
	}
	public int getUpdataValueType() {
		return updataValueType;
	}
	
	public void setDownValue(int downValue) {
		this.downValue = downValue;
	}
	
	public void setIsBlacklist(int isBlacklist) {
		this.isBlacklist = isBlacklist;
	}
	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}
	public void setReqId(int reqId) {
		this.reqId = reqId;
	}
	public void setUpValue(int upValue) {
		this.upValue = upValue;
	}
	public void setUpdataValueType(int updataValueType) {
		this.updataValueType = updataValueType;
	}

}
