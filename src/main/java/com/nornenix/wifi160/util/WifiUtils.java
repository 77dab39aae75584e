/*
 * Reads Wi-Fi details from WifiManager and derives addresses from the DHCP IP address and netmask.
 * intToIp turns the DhcpInfo integers into dotted text for both the subnet check and the broadcast
 * address. A missing manager or missing connection data gives an empty string, false or null
 * instead of an exception.
 */
package com.nornenix.wifi160.util;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public final class WifiUtils {
    private static String intToIp(int ipInt) {
        StringBuilder sb = new StringBuilder();
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        sb.append((ipInt >> 24) & 0xFF);
        return sb.toString();
    }
    
    public static String getMacAddress(Context context) {
    	WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE); 
    	if (wifiManager == null) {
    		return "";
    	}
    	WifiInfo info = wifiManager.getConnectionInfo();
    	if (info==null) {
    		return "";
    	}
    	String mcuAddress = info.getMacAddress();
    	if (mcuAddress==null) {
    		return "";
    	}
    	return mcuAddress;
    }
    
    public static boolean isSameSubnet(Context context, String ip) {
    	boolean flag = false;
    	try {
	        WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE); 
	        if (wifiManager == null) {
	        	return flag;
	        }
	        DhcpInfo info = wifiManager.getDhcpInfo();
	        if (info == null) {
	        	return flag;
	        }
	        int ipInt = info.ipAddress;
	        int maskInt = info.netmask;
	        int netInt = ipInt & maskInt;
	        String host = intToIp(netInt);
	        if (host==null || host.equals("") || ip==null || ip.equals("")) {
	        	return flag;
	        }
	        int dotIndex = host.lastIndexOf(".");
	        String hostTop = host.substring(0,dotIndex);
	        // An ip without a dot makes substring throw, and the catch turns that into false.
	        int ipDotIndex = ip.lastIndexOf(".");
	        String ipTop = ip.substring(0, ipDotIndex);
	        if (hostTop.equals(ipTop)) {
	        	flag = true;
	        } else {
	        	int hostOnlySecondDotI = hostTop.lastIndexOf(".");
	        	String hostOnlySecond = hostTop.substring(0, hostOnlySecondDotI);
	        	int ipOnlySecondDotI = ipTop.lastIndexOf(".");
	        	String ipOnlySecond = ipTop.substring(0, ipOnlySecondDotI);
	        	if (hostOnlySecond.equals(ipOnlySecond)) {
	        		flag = true;
	        	}
	        }
    	} catch (Exception ignored) {
    	}
        return flag;
    }
    
    public static String getBroadcastAddress(Context context) {
    	try {
	        WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE); 
	        if (wifiManager == null) {
	        	return null;
	        }
	        DhcpInfo info = wifiManager.getDhcpInfo();
	        if (info == null) {
	        	return null;
	        }
	        int ipInt = info.ipAddress;
	        int maskInt = info.netmask;
	        int netInt = ipInt & maskInt;
	        int broadInt = netInt | (~maskInt);
	        return intToIp(broadInt);
    	} catch (Exception ignored) {
    	}
    	return null;
    }
}
