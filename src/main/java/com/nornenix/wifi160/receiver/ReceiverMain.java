/*
 * Starts StatisticsService whenever the user-present broadcast arrives, and keeps the last
 * received Context in a package-visible field that StatisticsReporter reads through its receiver
 * reference.
 */
package com.nornenix.wifi160.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nornenix.wifi160.service.StatisticsService;

/**
 * 用户解锁后启动统计服务
 *
 */
public class ReceiverMain extends BroadcastReceiver
{
	
	
	
	Context context;
	private Runnable statisticsTask = new StatisticsReporter(ReceiverMain.this);
	
	@Override
	public void onReceive(Context context, Intent intent)
	{

		this.context = context;
		if (intent.getAction().equals(Intent.ACTION_USER_PRESENT))
		{
			context.startService(new Intent(context, StatisticsService.class));
		}

	}

}
