/*
 * Holds the server's reply to device authentication, decoded by msgpack in the field order fixed
 * by @Index. It carries the request ID, a return code, the server's nonce and a ticket for HTTP
 * requests. The class only stores and returns these values.
 */
package com.nornenix.wifi160.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

/**
 * 设备认证返回包
 */
@Message
public class DeviceAuthRsp implements Serializable {

    private static final long serialVersionUID = 1L;

    @Index(0)
    private int reqId; // 请求ID

    @Index(1)
    private int retcode; // 返回码

    @Index(2)
    private String rspNonce; // 服务器响应随机字串

    @Index(3)
    private String httpTicket; // http请求用的ticket

    public String getHttpTicket() {
        return httpTicket;
    }

    public int getReqId() {
        return reqId;
    }

    public int getRetcode() {
        return retcode;
    }

    public String getRspNonce() {
        return rspNonce;
    }

    public void setHttpTicket(String httpTicket) {
        this.httpTicket = httpTicket;
    }

    public void setReqId(int reqId) {
        this.reqId = reqId;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    public void setRspNonce(String rspNonce) {
        this.rspNonce = rspNonce;
    }

}
