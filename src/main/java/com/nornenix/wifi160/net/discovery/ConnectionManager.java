/*
 * Sends byte payloads to a device over UDP through one UdpSocket, made when the manager is built.
 * send turns every exception into a false result, printing it and closing the socket. After a
 * failure, the same manager keeps returning false until a new one is made.
 */
package com.nornenix.wifi160.net.discovery;

import java.io.IOException;

/**
 * 功能描述：通过UDP向设备发送数据
 */
public final class ConnectionManager {

    /**UDP套接字*/
    private UdpSocket udpSocket = null;

    /**
     * 无参构造函数.
     * constructor.
     */
    public ConnectionManager() {
        try {
            // If socket creation throws, the error is only printed and udpSocket stays null, so
            // every later send returns false.
            udpSocket = new UdpSocket();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭套接字.
     */
    public final void close() {
        udpSocket.close();
    }

    /**
     * 发送数据，失败时关闭套接字.
     * @param devIp
     *            设备地址
     * @param devPort
     *            设备端口
     * @param sendByte
     *            要发送的数据
     * @return 是否发送成功
     */
    public final boolean send(String devIp, int devPort, byte[] sendByte) {

        try {
            udpSocket.sendPacket(devIp, devPort, sendByte);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            if (udpSocket != null) {
                udpSocket.close();
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            if (udpSocket != null) {
                udpSocket.close();
            }
            return false;
        }

    }

}
