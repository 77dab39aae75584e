/*
 * Request to delete a file or folder, serialized by MessagePack as a three-element array in @Index
 * order: request id, path, and an int flag for whether the path is a folder.
 */
package com.nornenix.wifi160.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

/**
 * 功能描述：删除文件请求实体类
 */
@Message
public class DeleteFolderReq implements Serializable{
    /**
     * Fixed Java serialization id; the isDir flag is a plain int with no range enforced here.
     */
    private static final long serialVersionUID = 1L;
    /**请求id*/
    @Index(0)
    private int reqId;
    /**文件路径*/
    @Index(1)
    private String pathName;
    /**
     * 是否为文件夹
     * */
    @Index(2)
    private int isDir;
    
    public int getIsDir() {
        return isDir;
    }
    public String getPathName() {
        return pathName;
    }
    public int getReqId() {
        return reqId;
    }
    public void setIsDir(int isDir) {
        this.isDir = isDir;
    }
    public void setPathName(String pathName) {
        this.pathName = pathName;
    }
    public void setReqId(int reqId) {
        this.reqId = reqId;
    }
    
    
    
    
    
  
}
