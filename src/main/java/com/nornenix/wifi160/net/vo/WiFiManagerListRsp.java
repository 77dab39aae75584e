/*
 * Response message listing WiFiInfo entries after reqId and retcode. msgpack packs the list at
 * position 2, and each element uses WiFiInfo's own layout. setWifiInfos stores the caller's list
 * reference directly.
 */
package com.nornenix.wifi160.net.vo;

import java.io.Serializable;
import java.util.List;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

@Message
public class WiFiManagerListRsp implements Serializable {

	private static final long serialVersionUID = 1L;

	@Index(0)
	private int reqId;
	@Index(1)
	private int retcode;
	@Index(2)
	private List<WiFiInfo> wifiInfos;

	public int getReqId() {
		return reqId;
	}

	public int getRetcode() {
		return retcode;
	}

	public List<WiFiInfo> getWifiInfos() {
		return wifiInfos;
	}

	public void setReqId(int reqId) {
		this.reqId = reqId;
	}

	public void setRetcode(int retcode) {
		this.retcode = retcode;
	}

	public void setWifiInfos(List<WiFiInfo> wifiInfos) {
		this.wifiInfos = wifiInfos;
	}
	

}
