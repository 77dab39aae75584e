/*
 * Sends single UDP datagrams from one DatagramSocket bound to a free local port, with a 5 second
 * receive timeout set at creation. sendPacket resolves the host text on every call, so a name
 * lookup can block or throw UnknownHostException before anything is sent. It returns the packet it
 * sent. close prints any error rather than throwing it.
 */
package com.nornenix.wifi160.net.discovery;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

/**
 * 功能描述：UDP数据发送套接字
 */
public final class UdpSocket {
    /**缓冲区大小*/
    private int bufferSize = 1300;
    /**缓冲区*/
    private byte[] buffer = new byte[this.bufferSize];
    /**UDP套接字*/
    private DatagramSocket socket = null;

    /**UDP套接字，读超时5秒*/
    public UdpSocket() throws SocketException {
        socket = new DatagramSocket();
        socket.setSoTimeout(5000);
    }

    /**
     * 发送数据包.
     * @param host  目标地址
     * @param port  目标端口
     * @param data  要发送的数据
     * @return      已发送的数据包
     * @throws IOException  IO异常
     */
    public final DatagramPacket sendPacket(String host, int port, byte[] data)
            throws IOException {
        bufferSize = 2;
        InetAddress address = InetAddress.getByName(host);
        DatagramPacket dp = new DatagramPacket(data, data.length, address,
                port);
        socket.send(dp);
        return dp;
    }

    /**关闭套接字*/
    public final void close() {
        try {
            socket.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
