/*
 * Coordinates statistics traffic as a lazily created singleton. schedule stores a context and mode
 * and, when a network is present, runs ReportTask on AppContext's pool. That task first makes sure
 * a type-2 config with host and ports has been fetched from the route host, then sends a status
 * report to one of those ports. requestConfig keeps a type-1 config the same way and alternates
 * between its ports. Every send records its header and outcome in the static lastRequest and
 * lastResult.
 */
package com.nornenix.wifi160.report;

import android.content.Context;
import android.util.Log;

import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.util.DeviceUtils;

public final class StatReporter {
	
	private Runnable reportTask = new ReportTask();
	private Runnable dispatchTask = new DispatchTask();
	
	//singleton instance ;
	private static StatReporter instance = null;
	private static RequestHeader lastRequest = null;
	private static boolean lastResult = false;
	
	//store outside args to use in Thread;
	Context context;
	int reportMode;
	ConfigPacket config;
	private int counter = 0;
	
	public static StatReporter getInstance() {
		if(instance == null) {
			instance = new StatReporter();
		}
		return instance;
	}

	
	/**
	 * A later call replaces context and mode even for a task that has not started yet.
	 */
	public void schedule(int mode, Context c) {
		context = c;
		reportMode = mode;
		// Network type 0 sends nothing.
		if(DeviceUtils.getNetworkType(context) != 0) {
			AppContext.threadPool.execute(reportTask);
		}
	}
	
	/**
	 * The config is fetched again when it is missing, incomplete or of another type; the passed
	 * request becomes the cached config and its type is overwritten.
	 */
	public void requestConfig(ConfigPacket request) {
		
		if(config == null || config.getHost() == null || "".equals(config.getHost()) 
				|| config.getPrimaryPort() == 0 || config.getSecondaryPort() == 0) {
			config = request;
			config.setType((byte)1);
			dispatchConfig(config);
		}
		
		if(config.getType() != 1) {
			config = request;
			config.setType((byte)1);
			dispatchConfig(config);
		}
		
		counter++;
		
		// The counter starts at 0, so the first call goes to the secondary port and the second to
		// the primary port.
		if(counter % 2 == 0) {
			sendConfig(config, config.getHost(), config.getPrimaryPort());
		} else {
			sendConfig(config, config.getHost(), config.getSecondaryPort());
		}
	}
	
	/**
	 * Kind 2 through sendAndReceive, whose case 2 writes a ConfigPacket; a reply of kind 3 fills
	 * in the host and ports.
	 */
	static void dispatchConfig(ConfigPacket request) {
		RequestHeader head = new RequestHeader((byte)0x02, (byte)0x00);
		lastRequest = head;
		lastResult = PacketSender.sendAndReceive(head, AppConstants.statRouteHost, request);
	}
	
	/**
	 * Kind 4 makes sendRequest call ConfigPacket.writeBody.
	 */
	private static void sendConfig(ConfigPacket request, String host, int port) {
		RequestHeader head = new RequestHeader((byte)0x04, (byte)0x00);
		lastRequest = head;
		lastResult = PacketSender.sendRequest(head, host, port, request);
	}
	
	/**
	 * Kind 6 makes sendRequest call ReportPacket.writePacket.
	 */
	public static void sendReport(ReportPacket report, String host, int port) {
		RequestHeader head = new RequestHeader((byte)0x06, (byte)0x01);
		lastRequest = head;
		lastResult = PacketSender.sendRequest(head, host, port, report);
	}
	
	/**
	 * Kind 2 through sendRequest, whose case 2 casts the body to InstallPacket, unlike the same
	 * kind in sendAndReceive.
	 */
	public static void reportInstall(InstallPacket installPacket) {
		RequestHeader request = new RequestHeader((byte)0x02, (byte)0x00);
		lastRequest = request;
		lastResult = PacketSender.sendRequest(request, AppConstants.statCollectHost, 8800, installPacket);
		Log.d("nimei","进入安装卸载统计bool:"+lastResult);
	}
	
	private class ReportTask implements Runnable {
		public void run() {
			
			// Same refresh rule as requestConfig, but for type 2 and always with a new
			// ConfigPacket.
			if(config == null || config.getHost() == null || "".equals(config.getHost()) 
					|| config.getPrimaryPort() == 0 || config.getSecondaryPort() == 0) {
				config = new ConfigPacket(context);
				config.setType((byte)2);
				dispatchConfig(config);
			}
			
			if(config.getType() != 2) {
				config = new ConfigPacket(context);
				config.setType((byte)2);
				dispatchConfig(config);
			}
			
			ReportPacket statpack = new ReportPacket(context);
			statpack.setStatus(reportMode);
			
			// The primary port is preferred; if both ports are 0, for example after no reply, no
			// report is sent.
			if(config.getPrimaryPort() != 0) {
				sendReport(statpack, config.getHost(), config.getPrimaryPort());
			} else if(config.getSecondaryPort() != 0) {
				sendReport(statpack, config.getHost(), config.getSecondaryPort());
			}
		}
		
		
	}
	
	private class DispatchTask implements Runnable {
		public void run() {
			InstallPacket installpack = new InstallPacket(context);
			reportInstall(installpack);
		}
	}

}
