/*
 * Runnable that asks StatReporter to request configuration with a ConfigPacket built from the
 * receiver's stored Context; it does nothing until that Context is set, and any exception ends the
 * run silently.
 */
package com.nornenix.wifi160.receiver;

import com.nornenix.wifi160.report.ConfigPacket;
import com.nornenix.wifi160.report.StatReporter;

/**
 * 发送统计数据
 *
 */
final class StatisticsReporter implements Runnable
{
	
	final ReceiverMain receiver;

	StatisticsReporter(ReceiverMain statisticsReporter) {
        receiver = statisticsReporter;
    }
	
	@Override
	public final synchronized void run()
	{
		try
		{
			if(receiver.context!=null)
			new StatReporter().requestConfig(new ConfigPacket(receiver.context));
		}
		catch (Exception ex)
		{
			return;
		}

	}

}
