package com.nornenix.wifi160.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 统计服务：在后台线程中定时向统计服务器请求配置(StatisticsPollTask)，服务停止时结束。
 */
public class StatisticsService extends Service {

	volatile boolean running = false;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		running = true;
		new Thread(new StatisticsPollTask(this, (byte) 0)).start();
	}

	@Override
	public void onDestroy() {
		running = false;
		super.onDestroy();
	}
}
