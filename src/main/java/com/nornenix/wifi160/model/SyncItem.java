/*
 * Describes one file or directory to sync: path, name, a tag, modification time, size, a cancelled
 * flag and a retry count. The constructor starts with retryCount 0 and cancelled false; callers
 * update both as attempts go on.
 */
package com.nornenix.wifi160.model;

import java.io.Serializable;

/**
 * Sync item
 *
 * 同步项目
 */
public final class SyncItem implements Serializable {

    private String path;  // file path 文件路径

    private String name;  // file name 文件名

    /**
     * Free-form string used to tell items apart; no uniqueness is enforced here.
     */
    private String tag;  // tag for recognizer 标记为辨识

    private long modifyTime;  // modify time 修改时间

    private boolean directory;

    private boolean cancelled;  // is cancelled 是否取消

    /**
     * No bounds are kept; callers decide how it is raised, lowered or compared, and a negative
     * value is accepted.
     */
    private int retryCount;  // can retry count 可重试次数

    private long size; // file size 文件大小

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /**
     * Both assignments match Java defaults, so they only make the starting state explicit.
     */
    public SyncItem() {
        retryCount = 0;
        cancelled = false;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public boolean isDirectory() {
        return directory;
    }

    public void setDirectory(boolean directory) {
        this.directory = directory;
    }
}
