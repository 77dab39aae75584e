/*
 * Carries the state of one transfer for display and control: file name, local and device paths, an
 * int state, speed, total and transferred bytes, a display name, and the downloader driving it.
 * Accessors store values unchanged, so progress is whatever callers last wrote, e.g. transferred
 * 300 of totalSize 1200 reads as 25%.
 */
package com.nornenix.wifi160.model;

import com.nornenix.wifi160.net.download.FileDownloader;

import java.io.Serializable;

/**
 * Transfer state object
 *
 * 传输状态对象
 */
public final class TransferInfo implements Serializable {

    private String fileName; // file name 文件名

    /**
     * Bare int status; its values are defined by callers, not here.
     */
    private int state; // file L/D status 文件上传下载状态

    private String localPath; // local save path 本地保存路径

    private String filePath; // device file path 设备上文件路径

    /**
     * Named device but typed as the downloader; it is not transient, so serializing with a
     * non-null value needs FileDownloader to be serializable.
     */
    private FileDownloader device; // file dowloader 文件下载器

    private int speed; // transfer speed 传输速度

    private long totalSize; // file total size 文件总大小

    /**
     * Nothing keeps this at or below totalSize; callers guard a totalSize of zero before dividing.
     */
    private long transferred; // transferred size 已传输大小

    private String displayName; // current item file name 当前项文件名

    public long getTransferred() {
        return transferred;
    }

    public void setTransferred(long transferred) {
        this.transferred = transferred;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public FileDownloader getDevice() {
        return device;
    }

    public void setDevice(FileDownloader device) {
        this.device = device;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
