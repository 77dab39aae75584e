package com.nornenix.wifi160.report;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

/**
 * UDP Communication Client,
 * <p>
 * Main class to send and receive data packets for UDP protocol.
 */
public final class UdpClient
{
    /**Buffer for receive income packet*/
    private byte[] buffer;
    /**Default packet size*/
    private int bufferSize;
    /**UDP socket*/
    private DatagramSocket socket=null;

    /**
     * Create a new instance of Udp Socket
     * @throws SocketException if the socket cannot be opened
     */
    public UdpClient() throws SocketException
    {
        // Replies over 1300 bytes are truncated. Each receive waits at most 5000 ms.
        bufferSize =1300;
        buffer = new byte[bufferSize];
        socket = new DatagramSocket();
        socket.setSoTimeout(5000);
    }

    /**
     * Receive a new UDP packet
     *
     * @return DatagramPacket
     */
    public final DatagramPacket receive()
    {
        // always create new instance of packet refer src address
        DatagramPacket packet=new DatagramPacket(buffer, buffer.length);
        try{
            // On timeout or error the packet is returned with its length set to 0,
            // so no old or zero bytes are reported as received data.
            socket.receive(packet);
        }catch(Exception e){
            // receive data failed: report an empty packet
            packet.setLength(0);
        }
        return packet;
    }

    /**
     * Sending a new UDP packet
     *
     * @param host	Remote server host
     * @param port Remote server port
     * @param data data to send
     * @return the sent packet
     * @throws IOException Socket operation error
     */
    public final DatagramPacket send(String host,int port, byte[] data) throws IOException
    {
        bufferSize =1300;
        // always create new instance of packet refer dst address
        DatagramPacket packet;
        // Resolves the host name on every send, which may block.
        packet = new DatagramPacket(data,data.length,InetAddress.getByName(host), port);
        socket.send(packet);
        return packet;
    }
    
    /**
	 * Close socket and release resource if finish current call
	 */
	public final void close() {
		try {
			socket.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
