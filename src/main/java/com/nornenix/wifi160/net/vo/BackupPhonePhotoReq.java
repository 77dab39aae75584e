/*
 * Request to back up phone photos, serialized by MessagePack as a seven-element array in @Index
 * order. The elements are request id, list of file paths and backup type, then FTP address, port,
 * user name and password.
 */
package com.nornenix.wifi160.net.vo;

import java.io.Serializable;
import java.util.List;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

/**
 * 功能描述：手机照片备份请求实体类
 */
@Message
public class BackupPhonePhotoReq implements Serializable{
    /**
     * Fixed Java serialization id. The list field must hold a serializable List implementation for
     * Java serialization of the whole object to succeed.
     */
    private static final long serialVersionUID = 1L;
    /**请求id*/
    @Index(0)
    private int reqId;
    /**文件路径list*/
    @Index(1)
    private List<String> pathNameList;
    /**备份类型*/
    @Index(2)
    private int backupType;
    /**设备ftpip*/
    @Index(3)
    private String ftpIp;
    /**设备端口*/
    @Index(4)
    private int ftpPort;
    /**用户名*/
    @Index(5)
    private String ftpUserName;
    /**密码*/
    @Index(6)
    private String ftpUserPwd;
    
    public int getBackupType() {
        return backupType;
    }
    public String getFtpIp() {
        return ftpIp;
    }
    public int getFtpPort() {
        return ftpPort;
    }
    public String getFtpUserName() {
        return ftpUserName;
    }
    public String getFtpUserPwd() {
        return ftpUserPwd;
    }
    public List<String> getPathNameList() {
        return pathNameList;
    }
    public int getReqId() {
        return reqId;
    }
    public void setBackupType(int backupType) {
        this.backupType = backupType;
    }
    public void setFtpIp(String ftpIp) {
        this.ftpIp = ftpIp;
    }
    public void setFtpPort(int ftpPort) {
        this.ftpPort = ftpPort;
    }
    public void setFtpUserName(String ftpUserName) {
        this.ftpUserName = ftpUserName;
    }
    public void setFtpUserPwd(String ftpUserPwd) {
        this.ftpUserPwd = ftpUserPwd;
    }
    /**
     * Stores the caller's list itself, not a copy, so later changes to that list appear in this
     * request.
     */
    public void setPathNameList(List<String> pathNameList) {
        this.pathNameList = pathNameList;
    }
    public void setReqId(int reqId) {
        this.reqId = reqId;
    }
    
    
    
}
