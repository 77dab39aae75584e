/*
 * Drains the activity's pendingCommands queue on a worker thread, packing the head
 * GameControlMessage into a two-byte command (data, then code) and sending it over the activity's
 * connection with its gameKey and counter. The loop lasts while active is true; if running is
 * false at start, the activity is finished instead.
 */
package com.nornenix.wifi160.activity.pccontrol;

/**
 * PC游戏遥控发送控制指令线程
 *
 */
final class CommandSendThread extends Thread {
    final GameControlActivity activity;

    CommandSendThread(GameControlActivity activity) {
        super();
        this.activity = activity;
    }

    public final void run() {
        if (activity.running) {
            byte command[];
            // 循环取出队列头部的指令发送，直到停止
            for (; activity.active; ) {
                // An empty queue goes straight back to the active check, so the loop keeps polling
                // until a command arrives or active turns false.
                if (activity.pendingCommands.size() == 0) {
                    continue;
                }
                command = new byte[2];
                command[0] = ((GameControlMessage) activity.pendingCommands.get(0)).data;
                command[1] = ((GameControlMessage) activity.pendingCommands.get(0)).code;
                activity.connection.send(activity.gameKey, activity.counter, command);
                // The head is removed only after send returns, so it stays queued during the send.
                activity.pendingCommands.remove(0);
            }
        } else {
            activity.finish();
        }
    }
}
