package com.nornenix.wifi160.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;

import com.nornenix.wifi160.sms.SmsObserver;

/**
 * 短信变化监听服务
 */

public class SMSService extends Service {

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The Handler is created on the thread calling onCreate, so observer callbacks are posted
        // to that thread.
        SmsObserver smsObserver = new SmsObserver(this, new Handler());
        smsObserver.setListener(new SmsChangeLogger(this));
        getContentResolver().registerContentObserver(Uri.parse("content://sms"), true, smsObserver);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }
}
