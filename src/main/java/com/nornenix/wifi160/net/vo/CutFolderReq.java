/*
 * Request to cut (move) a file or folder, serialized by MessagePack as a five-element array in
 * @Index order. The elements are request id, source path and destination path, then two int flags:
 * whether the source is a folder and whether to overwrite.
 */
package com.nornenix.wifi160.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

/**
 * 功能描述：剪切文件请求实体类
 */
@Message
public class CutFolderReq implements Serializable{
    /**
     * Fixed Java serialization id for this message.
     */
    private static final long serialVersionUID = 1L;
    /**请求id*/
    @Index(0)
    private int reqId;
    /**源路径*/
    @Index(1)
    private String srcePathName;
    /**目的路径*/
    @Index(2)
    private String destPathName;
    /**是否为文件夹*/
    @Index(3)
    private int isDir;
    /**是否覆盖*/
    @Index(4)
    private int overWrite;
    
    public String getDestPathName() {
        return destPathName;
    }
    public int getIsDir() {
        return isDir;
    }
    public int getOverWrite() {
        return overWrite;
    }
    public int getReqId() {
        return reqId;
    }
    public String getSrcePathName() {
        return srcePathName;
    }
    public void setDestPathName(String destPathName) {
        this.destPathName = destPathName;
    }
    /**
     * isDir and overWrite are plain ints; nothing here limits them to particular values.
     */
    public void setIsDir(int isDir) {
        this.isDir = isDir;
    }
    public void setOverWrite(int overWrite) {
        this.overWrite = overWrite;
    }
    public void setReqId(int reqId) {
        this.reqId = reqId;
    }
    public void setSrcePathName(String srcePathName) {
        this.srcePathName = srcePathName;
    }
    
    
    
}
