/*
 * Builds the device authentication request. msgpack serializes it as an array ordered by the
 * @Index values, so moving an index changes the wire layout. The no-argument constructor fills
 * auth type AUTH1 and empty strings for both nonces, the signature and the MAC. The three-argument
 * constructor takes a server nonce, a key and an auth type, generates its own request nonce and
 * signs the result. Both constructors fix reqId at 8 and deviceType at 0.
 */
package com.nornenix.wifi160.net.vo;

import android.os.Build;

import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.util.DeviceUtils;

import java.io.Serializable;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

/**
 * 设备认证请求包
 */
@Message
public class DeviceAuthReq implements Serializable {

    private static final long serialVersionUID = 1L;

    @Index(0)
    private int reqId; // 请求ID

    @Index(1)
    private String deviceId; // 设备ID

    @Index(2)
    private int deviceType = 0; // 设备类型

    @Index(3)
    private String authType; // 认证类型

    @Index(4)
    private String reqNonce; // 请求随机数, 用于认证

    @Index(5)
    private String rspNonce; // 服务器响应自定义串

    @Index(6)
    private String authRet; // 认证串，由deviceId、reqNonce、key、rspNonce计算得到

    @Index(7)
    private String deviceMac; // 设备mac地址

    public DeviceAuthReq() {
        this.setReqId(8);
        if (AppContext.telephony == null) {
            this.setDeviceId(Build.MODEL);
        }
        // This is the device ID the object keeps whichever branch above ran: Build.MODEL, a
        // hyphen, then AppContext.deviceId, so model "X" with deviceId "42" gives "X-42".
        this.setDeviceId(Build.MODEL + "-" + AppContext.deviceId);
        this.setDeviceType(0);
        this.setAuthType("AUTH1");
        this.setReqNonce("");
        this.setRspNonce("");
        this.setAuthRet("");
        this.setDeviceMac("");
    }

    public DeviceAuthReq(String retNonce, String key, String authType) {
        this.setReqId(8);

        if (AppContext.telephony == null) {
            this.setDeviceId(Build.MODEL);
        }
        this.setDeviceId(Build.MODEL + "-" + AppContext.deviceId);
        this.setDeviceType(0);
        this.setAuthType(authType);
        // A fresh random nonce for each instance, read back through getReqNonce below, so it has
        // to be set before authRet is computed.
        this.setReqNonce(DeviceUtils.getRandomString());
        this.setRspNonce(retNonce);
        // authRet is the MD5 of deviceId, reqNonce, key and rspNonce concatenated in that order,
        // so the verifier must join them in the same order. The key itself is not stored in any
        // field. This constructor never sets deviceMac, so it stays null.
        this.setAuthRet(DeviceUtils.md5(this.getDeviceId() + this.getReqNonce() + key
                + this.getRspNonce()));
    }

    public String getAuthRet() {
        return authRet;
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

    public String getReqNonce() {
        return reqNonce;
    }

    public String getRspNonce() {
        return rspNonce;
    }

    public void setAuthRet(String authRet) {
        this.authRet = authRet;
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

    public void setReqNonce(String reqNonce) {
        this.reqNonce = reqNonce;
    }

    public void setRspNonce(String rspNonce) {
        this.rspNonce = rspNonce;
    }

}
