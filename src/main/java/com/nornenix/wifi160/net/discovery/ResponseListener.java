/*
 * Collects device replies to the search broadcast and reports each valid one to the app as an
 * Android broadcast Intent. The constructor opens a socket on UDP port 6866 with a receive
 * timeout, tries to join the broadcast address as a group, and starts a thread running run. That
 * thread receives datagrams until one receive times out, handing each to parseResponse.
 * parseResponse splits a reply into a status line and key-value rows and passes only replies with
 * the expected OK status line on to handleResponse. handleResponse fills a DeviceInfo and sends it
 * with action AppConstants.devicesInfoAction.
 */
package com.nornenix.wifi160.net.discovery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.model.DeviceInfo;
import com.nornenix.wifi160.util.WifiUtils;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketTimeoutException;

/**
 * 功能：
 * 监听设备对搜索广播的应答
 */ 
public final class ResponseListener implements Runnable {   
    /**回调监听*/
    private com.nornenix.wifi160.activity.callback.ResponseListener callback; 
    /**为true时停止监听*/
    private boolean running = false;
    /**广播地址*/
    private InetAddress address = null;
    /**监听套接字*/
    private MulticastSocket socket = null; 
    /**监听线程*/
    private Thread thread; 
    /**上下文*/
    private Context context;

    /***
     * 构造函数：加入多播组并启动监听线程
     * @param callback 回调监听
     * @param context 上下文
     */
    public ResponseListener(com.nornenix.wifi160.activity.callback.ResponseListener callback, Context context) { 
        this.callback = callback;
        this.context = context;
        thread = new Thread(this);

        //将端口加入多播组
        try {
            WifiUtils wu = new WifiUtils();
            String linkBroadcast = wu.getBroadcastAddress(context);
            if (linkBroadcast == null || linkBroadcast.equals("")) {
                linkBroadcast = "255.255.255.255";
            }
            address = InetAddress.getByName(linkBroadcast); 
            socket = new MulticastSocket(6866);
            // A search lasts about 15 seconds on the login screen; the listener ends once that
            // long passes with no packet.
            socket.setSoTimeout(15000);
            // If creating the socket throws, socket stays null and run returns at once.
            socket.joinGroup(address);
        } catch (Exception ioe) { 
            // Ignore 捕获异常
        } 

        if(!thread.isAlive()) {
            thread = new Thread(this);
        }
        try {
            thread.start();
            // The receive loop repeats while running is false; a receive that times out sets it to
            // true, which ends the loop and closes the socket.
            running = false;
        } catch (Exception e) {
            // Ignore 捕获异常
        }
    }

    /** 
     * Listen for responses as they arrive. 接收返回的数据
     */
    @Override
    public final void run() { 
        // Without a socket on port 6866 there is nothing to listen on.
        if (socket == null) {
            return;
        }
        //监听设备反馈信息
        do {
            // A fresh 1500-byte buffer is used for each receive; receive truncates any longer
            // datagram to this size.
            byte[] buf = new byte[1500];
            // The address and port given here are replaced by the sender's when receive fills the
            // packet.
            DatagramPacket response = new DatagramPacket(buf, buf.length, address, 6866); 
            try {
                socket.receive(response);
                // getLength is the size of the datagram just received, so only those bytes are
                // decoded, using the platform default charset.
                String upnpResponse = new String(response.getData(), 0, response.getLength());
                // Any other exception, including one thrown while parsing a malformed reply, is
                // swallowed, and the loop waits for the next datagram.
                parseResponse(upnpResponse);
            } catch (SocketTimeoutException ex) {
                running = true;
            } catch (Exception ex) {
                // Ignore 捕获异常
            } 
        }while(!running);
        socket.close();
    }
    
    /**
     * 功能描述：解析
     * @param response
     */
    private void parseResponse(String response){
        if(response == null || response.equals("")) {
            return; 
        }
        String[] str = response.split("\r\n");
        String[][] requestMap = new String[str.length][2];
        for(int i=0;i<str.length;i++){
            if(i == 0) {
                requestMap[i][0] = str[i];
            } else if(str[i] != null && !str[i].equals("")) {
                String[] map = str[i].split(":");
                requestMap[i][0] = map[0];
                requestMap[i][1] = map[1];
            }
        }
        // Check that the first line is a valid discovery response;
        // any other response is ignored.
        try {
            if (requestMap.length == 0) {
                return;
            }
            // The first line must match exactly, case-sensitively, after trimming.
            if (!requestMap[0][0].trim().equals("160-Broadcast/1.0 0 OK")) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        
        handleResponse(requestMap);
    }

    /**
     * 功能描述：处理返回数据map
     * @param requestMap
     */
    private synchronized void handleResponse(String[][] requestMap) {
        // A new DeviceInfo is made per reply. Keys match exactly and case-sensitively, unknown
        // keys are ignored, rows with no value (the status line and blank lines) are skipped, and
        // a repeated key overwrites the earlier value.
        DeviceInfo devices = new DeviceInfo();
        for(int i=0;i<requestMap.length;i++) {
            if(requestMap[i][1] == null){
                continue;
            }
            if (requestMap[i][0].equals("IP")) {
                devices.setIp(requestMap[i][1].trim());
            } else if (requestMap[i][0].equals("Display-IP")) {
                devices.setDisplayIp(requestMap[i][1].trim());
            } else if (requestMap[i][0].equals("160WSAP-Port")) {
                try {
                    // A non-numeric port is ignored and its setter is not called; Http-Port below
                    // follows the same rule.
                    devices.setTcpPort(Integer.parseInt(requestMap[i][1].trim()));
                } catch (Exception e) {
                }
            } else if (requestMap[i][0].equals("Http-Port")) {
                try {
                    devices.setHttpPort(Integer.parseInt(requestMap[i][1].trim()));
                } catch (Exception e) {
                }
            } else if (requestMap[i][0].equals("Device-Name")) {
                devices.setDevicesName(requestMap[i][1].trim());
            } else if (requestMap[i][0].equals("160WSAP-Need-Authorization")) {
                String auth = requestMap[i][1].trim();
                String[] temp = auth.split("/");
                // Keeps the second '/'-separated part, so "A/B" gives "B". A value with no '/'
                // throws here, and run then drops the whole reply.
                devices.setAuthType(temp[1]);
            } else if (requestMap[i][0].equals("Device-Type")) {
                devices.setDevicesType(requestMap[i][1].trim());
            } else if (requestMap[i][0].equals("160WSAP-Version")) {
                int index = requestMap[i][1].trim().lastIndexOf("/");
                if(index != -1){
                    // Parses the text after the last '/', so "v/3" sets version 3. With no '/' or
                    // a non-numeric tail, the version is left unset.
                    String tmpVersion = requestMap[i][1].trim().substring(index+1, requestMap[i][1].trim().length());
                    try {
                        devices.setTcpVersion(Integer.parseInt(tmpVersion));
                    } catch (Exception e) {
                    }
                }
            } else if(requestMap[i][0].equals("160WSAP-Support")){
                // Only FALSE, in any letter case, turns the flag off; every other value, including
                // a blank one, turns it on. IsPopupAuth below uses the same rule.
                if("FALSE".equalsIgnoreCase(requestMap[i][1].trim())){
                    devices.setOpenService(false);
                }else{
                    devices.setOpenService(true);
                }
            }else if(requestMap[i][0].equals("IsPopupAuth")){
                if("FALSE".equalsIgnoreCase(requestMap[i][1].trim())){
                    devices.setSPass(false);
                }else{
                    devices.setSPass(true);
                }
            }
        }
        
        // Validate the device info
        if (devices.getIp() != null && !devices.getIp().equals("")
                && devices.getTcpPort() != 0
                && devices.getHttpPort() != 0
                && !"Mobile-Client".equals(devices.getDevicesType())) {
            // Reached only for a reply with a non-empty IP, non-zero TCP and HTTP ports, and a
            // device type other than Mobile-Client; other replies are dropped silently.
            WifiUtils wu = new WifiUtils();
            // connFtp records whether WifiUtils finds the device IP in the phone's own subnet.
            boolean isSameLan = wu.isSameSubnet(context, devices.getIp());
            if(isSameLan){
                devices.setConnFtp(true);
            }else{
                devices.setConnFtp(false);
            }
            //发送广播接收设备
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // Receivers of devicesInfoAction read the DeviceInfo back as a Serializable extra
            // under the key devices.
            bundle.putSerializable("devices", devices);
            intent.putExtras(bundle);
            intent.setAction(AppConstants.devicesInfoAction);
            context.sendBroadcast(intent);
        }
    }
}
