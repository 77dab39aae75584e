/*
 * Request to add a classified folder. MessagePack serializes it as an array whose positions come
 * from @Index: request id at 0, folder name at 1 and classification id at 2.
 */
package com.nornenix.wifi160.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

/**
 * 功能描述：添加文件夹分类请求实体类
 */
@Message
public class AddFolderClassifyReq implements Serializable{
    /**
     * Fixed Java serialization id, so serialized copies stay readable while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    /**请求id*/
    @Index(0)
    private int reqId;
    /**添加的分类文件夹名称*/
    @Index(1)
    private String pathName;
    /**分类常量*/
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
