/*
 * Sends the LAN device-search request. Each call to broadcast builds a CRLF-delimited text message
 * and sends it once over UDP to the subnet broadcast address on port 6866. The constructor queues
 * a BroadcastThread on the shared pool, which calls broadcast twice and then the stored callback.
 * Each broadcast opens, uses and closes its own socket, keeping it and the address in fields.
 * synchronized keeps two calls from overwriting those fields at the same time.
 */
package com.nornenix.wifi160.net.discovery;

import android.content.Context;
import android.os.Build;

import com.nornenix.wifi160.activity.callback.ResponseListener;
import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.util.WifiUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.util.Date;

/**
 * 功能描述：向局域网发送搜索设备的广播消息
 */
public final class RequestTask {
    /**广播线程*/
    private Thread thread;
    /**设备回调*/
    ResponseListener callback;
    /**上下文*/
    private Context context;
    /**广播地址*/
    private InetAddress address = null;
    /**广播套接字*/
    private MulticastSocket socket = null;
    /**
     * 构造函数，在线程池中启动广播线程
     * @param context 上下文
     * @param callback 广播结束后的回调
     */
    public RequestTask(Context context, ResponseListener callback) {
        thread = new BroadcastThread(this); 
        this.callback = callback;
        this.context = context;
        // Queued last, after callback and context are set, because the pooled thread reads both.
        AppContext.threadPool.execute(thread);
    }

    /**
     * 功能描述：发送一次搜索广播
     */
    final synchronized void broadcast() {
        try {
            WifiUtils wu = new WifiUtils();
            String linkBroadcast = wu.getBroadcastAddress(context);
            if (linkBroadcast == null || linkBroadcast.equals("")) {
                // No subnet broadcast address was found, so the limited broadcast address is used
                // instead.
                linkBroadcast = "255.255.255.255";
            }
            address = InetAddress.getByName(linkBroadcast); 
            socket = new MulticastSocket(6866);
            // A time-to-live of 1 keeps the packet from passing the first router. Any failure in
            // these setup steps is swallowed.
            socket.setTimeToLive(1);
            socket.joinGroup(address);
        } catch (IOException ioe) { 
            // Ignore 捕获IO异常
        } catch (Exception ioe) { 
            // Ignore 捕获异常
        }
        if (AppContext.telephony == null) {
            AppContext.initDeviceId(context);
        }
        
        // Build the discovery message to broadcast 
        StringBuilder request = new StringBuilder();
        request.append("broadcast 160-Broadcast/1.0\r\n");
        request.append("Device-Type:Mobile-Client\r\n");
        request.append("Device-Name:");
        // The name is the model alone when no device id is known, otherwise model, "-" and id. For
        // example, model M1 and id 42 give "M1-42".
        if (AppContext.deviceId == null) {
            request.append(android.os.Build.MODEL);
        } else {
            request.append(android.os.Build.MODEL + "-" + AppContext.deviceId);
        }
        request.append("\r\n");
        request.append("User-Agent:");
        request.append(android.os.Build.VERSION.RELEASE);
        request.append("\r\n");
        request.append("Date:");
        request.append(new Date().toString()+"\r\n");
        // The blank line ends the header block.
        request.append("\r\n");

        // Send a UDP packet to the broadcast address on port 6866.
        DatagramPacket ssdpPacket;
        try {
            if (request.toString() != null && socket != null) {
                byte[] data = request.toString().getBytes(); 
                ssdpPacket = new DatagramPacket(data, data.length, address, 6866);
                socket.send(ssdpPacket);
            }
        } catch (IOException ioe) { 
            // Do nothing 捕获IO异常
        }
        // Close the socket. 关闭套接字
        if (socket != null) {
            socket.close();
        }
    }
}
