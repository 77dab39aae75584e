/*
 * Applies messages to the music control screen on the handler's thread. For what 2 it moves
 * volumeBar to arg1. For 6 it opens ViewPagerActivity on the single image path in obj. For -1 it
 * shows obj as a Toast. For -10 it shows the Toast, clears tasks and returns to LoginActivity.
 * Other codes do nothing.
 */
package com.nornenix.wifi160.activity.pccontrol;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nornenix.wifi160.LoginActivity;
import com.nornenix.wifi160.activity.photoview.ViewPagerActivity;

import java.util.ArrayList;

/**
 * PC音乐遥控消息处理
 *
 */
final class MusicHandler extends Handler {

    final PcControlMusicActivity activity;

    MusicHandler(PcControlMusicActivity activity) {
        super();
        this.activity = activity;
    }

    public final void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;

            case 2:
                // arg1 carries a level already clamped to 0..100, for example 52 after
                // VolumeUpdateThread steps up from 50.
                activity.volumeBar.setProgress(message.arg1);
                break;

            case 6:
                // The path goes into a one-item list with page index 0 and idPCcapture set to
                // true, so the viewer opens on that image alone.
                ArrayList<String> list = new ArrayList<String>();
                list.add((String) message.obj);
                Intent intent = new Intent(activity, ViewPagerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("pc_photo_path", list);
                bundle.putInt("CurrentPageIndex", 0);
                intent.putExtra("idPCcapture", true);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                break;

            case -1:
                Toast.makeText(activity, (String) message.obj, Toast.LENGTH_LONG).show();
                break;

            case -10:
                Toast.makeText(activity, (String) message.obj, Toast.LENGTH_LONG).show();
                PcControlMusicActivity.clearTasks();
                activity.startActivity(new Intent(activity, LoginActivity.class));
                break;
        }
    }
}
