/*
 * While the music activity's touching flag stays true, steps the volume every 300 ms. It goes up 2
 * when the request name is "1" and down 2 when it is "2", clamped to 0..100. Each pass posts the
 * new level as what 2 to messageHandler and queues commandThread.
 */
package com.nornenix.wifi160.activity.pccontrol;

import android.os.Message;
import android.util.Log;

import com.nornenix.wifi160.application.AppContext;

/**
 * PC音乐遥控音量线程
 *
 */
final class VolumeUpdateThread extends Thread {
    final PcControlMusicActivity activity;

    VolumeUpdateThread(PcControlMusicActivity activity) {
        super();
        this.activity = activity;
    }

    public final void run() {
        for (; activity.touching; ) {
            Log.d("nimei", "\u7EBF\u7A0B\u8FD0\u884C");
            int i = activity.volumeBar.getProgress();
            if (activity.request.getName().equals("1")) {
                // Clamping example: 99 + 2 = 101 exceeds 100, so i becomes 100; for a step down
                // from 1, 1 - 2 gives -1, so i becomes 0.
                if (i + 2 > 100)
                    i = 100;
                else
                    i += 2;
            } else if (activity.request.getName().equals("2"))
                if (i - 2 < 0)
                    i = 0;
                else
                    i -= 2;
            Message message = new Message();
            message.arg1 = i;
            message.what = 2;
            activity.messageHandler.sendMessage(message);
            AppContext.threadPool.execute(activity.commandThread);
            try {
                Thread.sleep(300L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
