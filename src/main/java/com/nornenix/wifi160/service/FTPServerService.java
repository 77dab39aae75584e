package com.nornenix.wifi160.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.IBinder;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.listener.Listener;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.swiftp.Defaults;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * 手机端FTP服务：把共享存储根目录(Defaults.chrootDir)提供给电脑端匿名读取与写入，
 * 电脑按收到的地址和端口来取手机上的文件。
 */
public class FTPServerService extends Service {

	private static FtpServer server = null;
	private static Listener listener = null;
	private static InetAddress localAddress = null;

	public static boolean isRunning() {
		return server != null && !server.isStopped();
	}

	public static int getPort() {
		return listener == null ? 0 : listener.getPort();
	}

	public static InetAddress getLocalInetAddress() {
		return localAddress;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		int ip = wifi.getDhcpInfo().ipAddress;
		try {
			localAddress = InetAddress.getByAddress(new byte[] { (byte) ip, (byte) (ip >> 8), (byte) (ip >> 16), (byte) (ip >> 24) });
			ListenerFactory listenerFactory = new ListenerFactory();
			listenerFactory.setServerAddress(localAddress.getHostAddress());
			listenerFactory.setPort(0);
			listener = listenerFactory.createListener();
			BaseUser user = new BaseUser();
			user.setName("anonymous");
			user.setHomeDirectory(Defaults.chrootDir);
			List<Authority> authorities = new ArrayList<Authority>();
			authorities.add(new WritePermission());
			user.setAuthorities(authorities);
			FtpServerFactory serverFactory = new FtpServerFactory();
			serverFactory.addListener("default", listener);
			serverFactory.getUserManager().save(user);
			server = serverFactory.createServer();
			server.start();
		} catch (FtpException e) {
			e.printStackTrace();
			server = null;
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		if (server != null) {
			server.stop();
			server = null;
		}
		super.onDestroy();
	}
}
