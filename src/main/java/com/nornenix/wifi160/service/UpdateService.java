/*
 * Downloads an app update from the "url" extra of the start intent and shows its progress in a
 * custom notification. onStartCommand posts a notification using the R.layout.update remote view
 * under notificationId and creates an UpdateHandler on the current looper. It queues message 3 to
 * that handler, then starts ApkDownloadThread with the URL. The package-visible fields hold the
 * notification, view, file, progress and flag state that these same-package classes can reach.
 * installApk opens a finished file with the Android package-archive MIME type.
 */
package com.nornenix.wifi160.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.widget.RemoteViews;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.config.AppConstants;

import java.io.File;

/**
 * 更新app
 *
 */
public class UpdateService extends Service {
    Notification n;

    NotificationManager nm;

    File downloadedFile = null;

    RemoteViews contentView;

    UpdateHandler updateHandler;

    boolean downloading = false;

    int progress = 0;

    /**
     * NotificationManager replaces a posted notification that has the same id, so later updates
     * must reuse 1234 to change this one.
     */
    int notificationId = 1234;

    // 安装下载完成的apk
    static void installApk(File file, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Starting an activity from a context that is not an activity, such as this service,
        // requires FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restart by the system after it killed the service brings no intent, so no url: the
        // download that was running is gone, and nothing is started again.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        n = new Notification();
        n.icon = android.R.drawable.stat_sys_download;
        n.tickerText = AppConstants.appName + "更新";
        n.when = System.currentTimeMillis();
        n.defaults = Notification.DEFAULT_LIGHTS;
        contentView = new RemoteViews(getPackageName(), R.layout.update);
        n.contentView = contentView;
        // The incoming intent is reused as the tap action, with request code 0 and no flags.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, 0);
        n.setLatestEventInfo(this, "", "", contentIntent);
        nm.notify(notificationId, n);

        // Looper.myLooper() here is the main thread's looper, because onStartCommand runs there;
        // the handler's messages are processed on that thread.
        updateHandler = new UpdateHandler(this, Looper.myLooper(), this);
        // obtainMessage(3, 0) sets what to 3 and obj to a boxed 0; it is queued before the
        // download thread starts.
        Message message = updateHandler.obtainMessage(3, 0);
        updateHandler.sendMessage(message);
        final String url = intent.getStringExtra("url");
        new ApkDownloadThread(this, url).start();
        // The base class normally returns START_STICKY, which is why a restart can arrive with the
        // null intent handled above.
        return super.onStartCommand(intent, flags, startId);
    }
}
