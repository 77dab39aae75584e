/*
 * Request to play the file at filePath, carrying a request ID; msgpack writes both fields as an
 * array in @Index order.
 */
package com.nornenix.wifi160.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

/**
 * 文件播放功能--请求包
 */
@Message
public class PlayerFileReq implements Serializable {

    private static final long serialVersionUID = 1L;

    @Index(0)
    private int reqId; // 请求ID

    @Index(1)
    private String filePath; // 文件路径

    public String getFilePath() {
        return filePath;
    }

    public int getReqId() {
        return reqId;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setReqId(int reqId) {
        this.reqId = reqId;
    }

}
