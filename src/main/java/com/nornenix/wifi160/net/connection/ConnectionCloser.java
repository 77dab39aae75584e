/*
 * Thread whose run only calls the given SocketManager's receiveLoop.
 */
package com.nornenix.wifi160.net.connection;

final class ConnectionCloser extends Thread {

	final SocketManager	connection;

	ConnectionCloser( SocketManager conn ) {
		super();
		connection = conn;
	}

	@Override
	public final void run() {
		connection.receiveLoop();
	}
}
