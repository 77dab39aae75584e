package com.nornenix.wifi160.report;

import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.net.ByteWriter;

import java.io.IOException;
import java.net.DatagramPacket;

/**
 * Request layout: 11 zero bytes, then the 2-byte RequestHeader, then a body chosen by the header
 * kind.
 */
public final class PacketSender {

	/**
	 * send request where don't know result
	 * */
	public static boolean sendRequest(RequestHeader req, String host, int port, Object body) {
		
		UdpClient client = null;
		boolean success = false;
		
		try {
			client = new UdpClient();
			
			ByteWriter bw = new ByteWriter();
			
			//reserve the 11 leading header bytes
			for(int i=0; i<11; i++) {
				bw.writeByte((byte)0x00);
			}

			req.writePacket(bw);

			// Kinds without a case send the header only. The body cast must match the kind or a
			// ClassCastException is caught below and false is returned.
			switch(req.getKind()) {
				case 2: {
					((InstallPacket)body).writePacket(bw);
					break;
				}
				case 4: {
					((ConfigPacket)body).writeBody(bw);
					break;
				}
				case 6: {
					((ReportPacket)body).writePacket(bw);
					break;
				}
			}
			
			client.send(host, port, bw.toByteArray());

			client.close(); 
			success = true;
		} catch(IOException e) {
			e.printStackTrace();
			if (client != null) {
				client.close();
			}
		} catch(Exception e1) {
			e1.printStackTrace();
			if (client != null) {
				client.close();
			}
		}
		
		return success;
	}
	
	/**
	 * Port is the statistics route port (AppConstants, 3800). The reply is parsed as ReplyHeader, RequestHeader and then
	 * ConfigPacket fields.
	 */
	public static boolean sendAndReceive(RequestHeader req, String host, Object body) {
		
		UdpClient client = null;
		boolean success = false;
		
		try {
			client = new UdpClient();
			
			ByteWriter bw = new ByteWriter();
			
			ReplyHeader reply = new ReplyHeader();
			//reserve the 11 leading header bytes
			for(int i=0; i<11; i++) {
				bw.writeByte((byte)0x00);
			}

			req.writePacket(bw);

			switch(req.getKind()) {
				case 2: {
					((ConfigPacket)body).writePacket(bw);
					break;
				}
			}
			
			client.send(host, AppConstants.statRoutePort, bw.toByteArray());
			
			// receive swallows timeouts and then gives an empty packet, which is no reply.
			DatagramPacket dp = client.receive();
			if (dp.getLength() == 0) {
				throw new IOException("no reply");
			}
			//parse reply head;
			byte[] receiveData = dp.getData();
			reply.parse(receiveData);
			//parse reply body;
			req.parse(receiveData);
			// The kind here comes from the reply, so config fields are parsed only when the server
			// answers with kind 3.
			switch(req.getKind()) {
				case 3: {
					((ConfigPacket)body).parse(receiveData);
					break;
				}
			}
			
			client.close(); 
			success = true;
		} catch(IOException e) {
			e.printStackTrace();
			if (client != null) {
				client.close();
			}
		} catch(Exception e1) {
			e1.printStackTrace();
			if (client != null) {
				client.close();
			}
		}
		
		return success;
	}
}
