/*
 * Request to cancel a job, serialized by MessagePack as three ints in @Index order: request id,
 * the type of job to cancel, and the id of that job.
 */
package com.nornenix.wifi160.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

/**
 * 功能描述：取消作业请求实体类
 */
@Message
public class CancelJobReq implements Serializable{
    private static final long serialVersionUID = 1L;
    /**请求id*/
    @Index(0)
    private int reqId;
    /**作业类型*/
    @Index(1)
    private int cancelType;
    /**要取消作业id*/
    @Index(2)
    private int jobId;
    
    public int getCancelType() {
        return cancelType;
    }
    public int getJobId() {
        return jobId;
    }
    public int getReqId() {
        return reqId;
    }
    public void setCancelType(int cancelType) {
        this.cancelType = cancelType;
    }
    public void setJobId(int jobId) {
        this.jobId = jobId;
    }
    public void setReqId(int reqId) {
        this.reqId = reqId;
    }
    
    
    
    
    
}
