/*
 * Request message for an authentication exchange, which msgpack packs as an array in @Index order,
 * so the field positions must match what the peer expects. The constructor fills deviceId from the
 * platform model and AppContext.deviceId, and it takes authType from its argument. reqId and
 * deviceMac stay unset until their setters are called.
 */
package com.nornenix.wifi160.net.vo;

import com.nornenix.wifi160.application.AppContext;

import java.io.Serializable;

import org.msgpack.annotation.Index;

@org.msgpack.annotation.Message
public class PopupAuthReq implements Serializable{
	private static final long serialVersionUID = 1L;
	
	@Index(0)
	private int reqId;
	@Index(1)
	private String deviceId;
	@Index(2)
	private int deviceType=0;
	@Index(3)
	private String authType = "AUTH2";//AUTH2
	@Index(4)
	private String deviceMac;
	
	/**
	 * deviceId ends up as model, hyphen, AppContext.deviceId: a model "X1" with deviceId "42"
	 * gives "X1-42". Because this is the only constructor and it always calls setAuthType, the
	 * "AUTH2" initializer is always replaced, even by a null argument.
	 */
	public PopupAuthReq(String authType){
		if(AppContext.telephony == null){
			this.setDeviceId(android.os.Build.MODEL);
		}
		this.setDeviceId(android.os.Build.MODEL+"-"+
				AppContext.deviceId);
		this.setAuthType(authType);
	}
	public String getAuthType() {
		return authType;
	}
	public String getDeviceId() {
		return deviceId;
	}
	public String getDeviceMac() {
		return deviceMac;
	}
	public int getDeviceType() {
		return deviceType;
	}

	public int getReqId() {
		return reqId;
	}

	public void setAuthType(String authType) {
		this.authType = authType;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setDeviceMac(String deviceMac) {
		this.deviceMac = deviceMac;
	}

	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}

	public void setReqId(int reqId) {
		this.reqId = reqId;
	}

}
