/*
 * Runs one discovery round: calls broadcast on its RequestTask twice, sleeping two seconds after
 * each send, then calls that task's callback once.
 */
package com.nornenix.wifi160.net.discovery;

/**
 * 功能描述：发送两次搜索广播，结束后通知回调
 */
final class BroadcastThread extends Thread {
    final RequestTask broadcaster; 
    /**
     * 构造函数
     * @param broadcaster 发送广播的任务
     */
    BroadcastThread(RequestTask broadcaster) {
        this.broadcaster = broadcaster;
    }

    @Override
    public final void run() {
        for(int i=0;i<2;i++) {
            broadcaster.broadcast();
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                // An interrupt only prints the trace. The loop still sends the second broadcast
                // and the callback still runs.
                e.printStackTrace();
            }
        }
        broadcaster.callback.onResponse();
    }
}
