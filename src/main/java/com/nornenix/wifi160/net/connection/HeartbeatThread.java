package com.nornenix.wifi160.net.connection;

import com.nornenix.wifi160.net.ByteWriter;

/**
 * Sends a small keep-alive frame every 5 seconds while the connection is running.
 */
final class HeartbeatThread extends Thread {

	final SocketManager	con;

	HeartbeatThread( SocketManager conn ) {
		super();
		con = conn;
	}

	@Override
	public final void run() {
		while ( con.running ) {
			try {
				Thread.sleep( 5000 );
			}
			catch ( InterruptedException e ) {
				e.printStackTrace();
			}
			// A connection closed during the sleep is not reopened by a late heartbeat.
			if ( !con.running ) {
				break;
			}
			try {
				ByteWriter writer = new ByteWriter();
				// Frame header marker, then length 4 covering the two shorts that follow.
				writer.writeShort( Short.valueOf( (short) -12337 ) );
				writer.writeInt( 4 );
				writer.writeShort( Short.valueOf( (short) 0 ) );
				writer.writeShort( Short.valueOf( (short) 1 ) );
				con.sendBytes( writer.toByteArray() );
			}
			catch ( Exception e ) {
				// a failed heartbeat is ignored; the loop sends the next one
			}
		}
	}
}
