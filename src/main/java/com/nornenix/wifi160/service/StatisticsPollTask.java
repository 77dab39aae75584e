/*
 * Repeatedly asks StatReporter for configuration with a fresh ConfigPacket while service.running
 * stays true, pausing five minutes between attempts. The flag is read only at the top of each
 * pass, so stopping can take up to one full pause.
 */
package com.nornenix.wifi160.service;

import com.nornenix.wifi160.report.ConfigPacket;
import com.nornenix.wifi160.report.StatReporter;

final class StatisticsPollTask implements Runnable {
	final StatisticsService service;

	private StatisticsPollTask(StatisticsService statisticsservice) {
		service = statisticsservice;
	}

	StatisticsPollTask(StatisticsService statisticsservice, byte byte1) {
		this(statisticsservice);
	}

	@Override
	public final synchronized void run() {
		while (service.running) {
			try {
				if (service != null)
					(new StatReporter()).requestConfig(new ConfigPacket(service));
			} catch (Exception e1) {
				// failures are ignored; the next attempt follows after the pause
			} finally {
				try {
					// 300000 ms is five minutes. The sleep sits in finally, so the pause also
					// follows a failed request.
					Thread.sleep(300000L);
				} catch (InterruptedException e4) {
					e4.printStackTrace();
				}
			}
		}
	}
}
