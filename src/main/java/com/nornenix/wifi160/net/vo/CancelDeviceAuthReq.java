/*
 * Request to cancel a device's authorization, serialized by MessagePack as a two-element array:
 * request id at index 0 and the device IMEI string at index 1.
 */
package com.nornenix.wifi160.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

/**
 * 功能描述：取消设备认证请求实体类
 */
@Message
public class CancelDeviceAuthReq implements Serializable{
    /**
     * Fixed Java serialization id for this message.
     */
    private static final long serialVersionUID = 1L;
    /**请求id*/
    @Index(0)
    private int reqId;
    /**设备imei号*/
    @Index(1)
    private String deviceIMEI;
    
    
    public String getDeviceIMEI() {
        return deviceIMEI;
    }
    public int getReqId() {
        return reqId;
    }
    public void setDeviceIMEI(String deviceIMEI) {
        this.deviceIMEI = deviceIMEI;
    }
    public void setReqId(int reqId) {
        this.reqId = reqId;
    }
    
    
}
