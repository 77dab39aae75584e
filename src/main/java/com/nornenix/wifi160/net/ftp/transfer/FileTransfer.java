/*
 * Holds one data-channel socket to CommandSender's host and moves a file over it in either
 * direction on a background thread. UploadSender or DownloadWriter works on this object's
 * package-visible fields: the socket, streams, sizes, counters and listeners. connect must succeed
 * before startUpload or startReceiving, because both use the socket it creates.
 */
package com.nornenix.wifi160.net.ftp.transfer;

import com.nornenix.wifi160.net.connection.CommandSender;
import com.nornenix.wifi160.net.listener.ByteProgressListener;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public final class FileTransfer {
	private String host;
	private int port;
	Socket socket;

	private File file;
	DataOutputStream output;
	FileInputStream fileInput;
	int fileSize;
	int bytesSent;
	ProgressListener progressListener;
	private UploadSender uploader;

	String path;
	long offset;
	long bytesReceived;
	DataInputStream input = null;
	ByteProgressListener listener;
	private DownloadWriter downloader;

	/**
	 * Wraps the socket's input stream and starts a DownloadWriter. If the stream cannot be opened,
	 * the transfer is disconnected instead.
	 */
	public final void startReceiving(ByteProgressListener listener, String path, long offset) {
		this.listener = listener;
		this.path = path;
		this.offset = offset;

		try {
			this.input = new DataInputStream(socket.getInputStream());
		} catch (IOException e) {
			e.printStackTrace();
			if (this.listener != null) {
			}
			disconnect();
			return;
		}

		startDownload();
	}

	/**
	 * Signals the uploader loop to stop and closes the socket and the local file. It returns true
	 * in every case.
	 */
	public final boolean disconnect() {
		if (this.uploader != null) {
			this.uploader.running = false;
		}

		if (this.socket != null) {
			if (this.socket.isConnected()) {
				try {
					this.socket.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		try {
			if (this.fileInput != null) {
				this.fileInput.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return true;
	}

	/**
	 * Opens the local file and starts an UploadSender thread. It returns false if the file cannot
	 * be opened or its size cannot be read, and then no thread is started.
	 */
	public final boolean startUpload(String localPath) {
		boolean flag = false;
		System.out.println("开始  " + System.currentTimeMillis());
		this.file = new File(localPath);
		try {
			this.fileInput = new FileInputStream(file);
			flag = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		if (flag == true) {
			try {
				// available() on the file stream is used as the total size. Progress (0, size) is
				// reported before any byte is sent.
				this.fileSize = this.fileInput.available();
				this.bytesSent = 0;
				if (this.progressListener != null) {
					this.progressListener.onProgress(this.bytesSent, this.fileSize);
				}

				this.uploader = new UploadSender(this);
				new Thread(this.uploader).start();
			} catch (IOException e) {
				flag = false;
				e.printStackTrace();
			}
		}

		return flag;
	}

	/**
	 * Connects with a 5-second timeout and returns whether the socket connected.
	 */
	public final boolean connect(String host, int port, ProgressListener progressListener) {

		this.progressListener = progressListener;
		this.host = host;
		this.port = port;
		// The host argument is replaced by CommandSender.host, so only the port comes from the
		// caller.
		this.host = CommandSender.host;

		boolean flag = false;
		this.socket = new Socket();
		try {
			this.socket.connect(new InetSocketAddress(this.host, this.port), 5 * 1000);
			flag = true;
		} catch (IOException e) {
			flag = false;
			e.printStackTrace();
		}

		return flag;
	}

	/**
	 * Does nothing if no download was started.
	 */
	public final void stopDownload() {
		if (this.downloader != null) {
			this.downloader.stop();
		}
	}

	public final void startDownload() {
		this.downloader = new DownloadWriter(this);
		new Thread(this.downloader).start();
	}
}
