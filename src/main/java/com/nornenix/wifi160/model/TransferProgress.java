/*
 * Holds a progress snapshot of status text, bytes done, total bytes and a finished flag; unlike
 * most of the other models it is not Serializable. Callers derive any percentage from doneBytes
 * and totalBytes, since nothing here divides.
 */
package com.nornenix.wifi160.model;

public final class TransferProgress {

    private String statusText;

    private long doneBytes;

    private long totalBytes;

    private boolean finished;

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public long getDoneBytes() {
        return doneBytes;
    }

    public void setDoneBytes(long doneBytes) {
        this.doneBytes = doneBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }
}
