/*
 * Tracks one file transfer task: its name, the FileTransferTask that owns it, local and remote
 * paths, MIME type, byte size, start and end times, done and total counts, and paused and finished
 * flags. Progress across a batch is doneCount out of totalCount, e.g. 3 of 10 files, with both
 * written by callers. Nothing here computes elapsed time or percentages.
 */
package com.nornenix.wifi160.model;

import com.nornenix.wifi160.net.ftp.receive.FileTransferTask;

import java.io.Serializable;

/**
 * Task state info object
 *
 * 文件上传下载状态信息对象
 */
public final class TaskState implements Serializable {

    private String name; // ( device name) 任务名|（设备名称）

    /**
     * Not transient, so serializing this object with a non-null source needs FileTransferTask to
     * be serializable.
     */
    private FileTransferTask source;

    private String localPath; // local path 本地路径

    /**
     * Items completed so far, read against totalCount; no check keeps it at or below totalCount.
     */
    private int doneCount;

    private int totalCount;

    /**
     * Independent of finished; nothing here stops both flags being true at once.
     */
    private boolean paused;

    /**
     * The explicit false matches the default; setFinished is the only way to change it.
     */
    private boolean finished = false; // is finished 是否结束

    private String remotePath; // device path 设备上路径

    private String mimeType; // MINE type MINE类型

    private long startTime; // start time 开始时间

    private long endTime; // end time 结束时间

    private long byteSize; // bytes length 字节数量

    /**
     * The remote path the FTP commands send: the file name, or its path below the transfer root.
     */
    private String checksum;

    public long getByteSize() {
        return byteSize;
    }

    public void setByteSize(long size) {
        this.byteSize = size;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemotePath() {
        return remotePath;
    }

    public void setRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isPaused() {
        return paused;
    }

    public int getDoneCount() {
        return doneCount;
    }

    public void setDoneCount(int doneCount) {
        this.doneCount = doneCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public FileTransferTask getSource() {
        return source;
    }

    public void setSource(FileTransferTask source) {
        this.source = source;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public String getChecksum() {
        return checksum;
    }
}
