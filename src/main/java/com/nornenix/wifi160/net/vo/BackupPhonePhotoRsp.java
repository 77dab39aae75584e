/*
 * Reply to the photo-backup request, serialized by MessagePack as a six-element array in @Index
 * order: request id, result code, backup type, file count, path name and backup job id.
 */
package com.nornenix.wifi160.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

/**
 * 功能描述： 手机图片备份响应值实体类
 */
@Message
public class BackupPhonePhotoRsp implements Serializable{
    /**
     * Fixed Java serialization id; keep it while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    /**请求id*/
    @Index(0)
    private int reqId;
    /**响应code*/
    @Index(1)
    private int retcode;
    /**备份类型*/
    @Index(2)
    private int backupType;
    /**文件数量*/
    @Index(3)
    private int downloadCount;
    /**文件路径*/
    @Index(4)
    private String pathName;
    /**备份作业id*/
    @Index(5)
    private int uploadJobId;
    
    public int getBackupType() {
        return backupType;
    }
    public int getDownloadCount() {
        return downloadCount;
    }
    public String getPathName() {
        return pathName;
    }
    public int getReqId() {
        return reqId;
    }
    public int getRetcode() {
        return retcode;
    }
    /**
     * The job id sits at index 5, the last position, so a new field must take index 6 or above to
     * keep the existing positions.
     */
    public int getUploadJobId() {
        return uploadJobId;
    }
    public void setBackupType(int backupType) {
        this.backupType = backupType;
    }
    public void setDownloadCount(int downloadCount) {
        this.downloadCount = downloadCount;
    }
    public void setPathName(String pathName) {
        this.pathName = pathName;
    }
    public void setReqId(int reqId) {
        this.reqId = reqId;
    }
    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }
    public void setUploadJobId(int uploadJobId) {
        this.uploadJobId = uploadJobId;
    }
    
    
    
    
    
}
