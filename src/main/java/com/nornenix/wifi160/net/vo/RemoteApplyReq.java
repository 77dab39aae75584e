/*
 * Request message whose constructor fixes reqId to 8, deviceType to 0 and deviceId to the platform
 * model joined to AppContext.deviceId with a hyphen. msgpack packs the three fields by @Index, so
 * reordering them changes the wire layout.
 */
package com.nornenix.wifi160.net.vo;

import com.nornenix.wifi160.application.AppContext;

import java.io.Serializable;

import org.msgpack.annotation.Index;

@org.msgpack.annotation.Message
public class RemoteApplyReq implements Serializable{
	private static final long serialVersionUID = 1L;
	
	@Index(0)
	private int reqId;
	@Index(1)
	private String deviceId;
	@Index(2)
	private int deviceType=0;
	
	/**
	 * Callers get a fully filled message with no further setter calls needed. Changing the 8 here
	 * changes the request id every instance sends.
	 */
	public RemoteApplyReq(){
		this.setReqId(8);
		if(AppContext.telephony == null){
			this.setDeviceId(android.os.Build.MODEL);
		}
		this.setDeviceId(android.os.Build.MODEL
				+"-"+AppContext.deviceId);
		this.setDeviceType(0);
	}
	public String getDeviceId() {
		return deviceId;
	}
	public int getDeviceType() {
		return deviceType;
	}
	public int getReqId() {
		return reqId;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}
	public void setReqId(int reqId) {
		this.reqId = reqId;
	}
}
