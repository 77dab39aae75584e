/*
 * Reply to the cancel-job request, serialized by MessagePack as two ints: request id at index 0
 * and result code at index 1.
 */
package com.nornenix.wifi160.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

/**
 * 功能描述：取消作业应答实体类
 */
@Message
public class CancelJobRsp implements Serializable{
    /**
     * Fixed Java serialization id for this message.
     */
    private static final long serialVersionUID = 1L;
    /**请求id*/
    @Index(0)
    private int reqId;
    /**响应code*/
    @Index(1)
    private int retcode;
    
    
    public int getReqId() {
        return reqId;
    }
    public int getRetcode() {
        return retcode;
    }
    public void setReqId(int reqId) {
        this.reqId = reqId;
    }
    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }
    
    
    
    
}
