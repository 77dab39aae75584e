/*
 * Request to delete a classified folder. MessagePack serializes it as a three-element array in
 * @Index order: request id, folder name and the id of the classification to delete.
 */
package com.nornenix.wifi160.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

/**
 * 功能描述：终端删除分类文件夹消息实体类
 */
@Message
public class DelFolderClassifyReq implements Serializable{
    private static final long serialVersionUID = 1L;
    /**请求id*/
    @Index(0)
    private int reqId;
    /**删除的分类文件夹名称*/
    @Index(1)
    private String pathName;
    /**要删除的分类id*/
    @Index(2)
    private int classifyId;
    
    
    public int getClassifyId() {
        return classifyId;
    }
    public String getPathName() {
        return pathName;
    }
    public int getReqId() {
        return reqId;
    }
    public void setClassifyId(int classifyId) {
        this.classifyId = classifyId;
    }
    public void setPathName(String pathName) {
        this.pathName = pathName;
    }
    public void setReqId(int reqId) {
        this.reqId = reqId;
    }
    
    
    
    
}
