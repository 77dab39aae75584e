/*
 * Response message with reqId, retcode and a list at msgpack position 2. Although the list field
 * shares the name wifiInfos with WiFiManagerListRsp, its elements are WiFiTranSpeed, not WiFiInfo.
 * The setter keeps the caller's list reference as is.
 */
package com.nornenix.wifi160.net.vo;

import java.io.Serializable;
import java.util.List;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

@Message
public class WiFiManagerNetwordSpeedRsp implements Serializable{
	private static final long serialVersionUID = 1L;
	@Index(0)
	private int reqId;
	@Index(1)
	private int retcode;
	@Index(2)
	private List<WiFiTranSpeed> wifiInfos;
	
	public int getReqId() {
		return reqId;
	}
	public int getRetcode() {
		return retcode;
	}
	public List<WiFiTranSpeed> getWifiInfos() {
		return wifiInfos;
	}
	public void setReqId(int reqId) {
		this.reqId = reqId;
	}
	public void setRetcode(int retcode) {
		this.retcode = retcode;
	}
	public void setWifiInfos(List<WiFiTranSpeed> wifiInfos) {
		this.wifiInfos = wifiInfos;
	}
	
}
