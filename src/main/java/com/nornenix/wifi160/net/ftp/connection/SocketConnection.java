/*
 * Closes a socket and then its data output stream, each in its own try block so a failing close
 * still lets the other run, and nulls both fields.
 */
package com.nornenix.wifi160.net.ftp.connection;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public final class SocketConnection {
	private Socket socket;
	private DataOutputStream output;

	public final void close() {
		try {
			if (socket != null) {
				socket.close();
				socket = null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			if (output != null) {
				output.close();
				output = null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
