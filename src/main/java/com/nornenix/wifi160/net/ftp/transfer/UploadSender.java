package com.nornenix.wifi160.net.ftp.transfer;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Reads the owner's local file in 2048-byte chunks and writes them to the owner's socket on a
 * thread of its own, counting bytes sent and reporting progress. It stops at end of file, on an
 * I/O error, or when running is cleared. It then disconnects the owner and sets finished.
 */
final class UploadSender implements Runnable {
	final FileTransfer owner;

	public boolean running;
	
	public boolean finished;
	
	byte[] buffer;// 标尺寸 = 2048
	

	UploadSender(FileTransfer owner) {
		this.owner = owner;
		this.running = true;
		this.finished = false;
		this.buffer = new byte[2048];
	}

	@Override
	public final void run() {
		try {
			this.owner.output = new DataOutputStream(this.owner.socket.getOutputStream());
		} catch (Exception e) {
			e.printStackTrace();
			// If the output stream cannot be opened, the loop is skipped and the owner is
			// disconnected.
			this.running = false;

			if (this.owner.progressListener != null) {
			}
		}

		while ((running) && (this.owner.socket.isConnected())) {
			int count;
			try {
				count = this.owner.fileInput.read(buffer, 0, 2048);
				if (count > 0) {
					this.owner.output.write(this.buffer, 0, count);
					this.owner.bytesSent += count;
				}

				// For a 5000-byte file, reads return 2048, 2048 and 904, then -1 ends the loop
				// after progress 2048, 4096 and 5000.
				if (count == -1) {
					break;
				}

				// Progress is reported after every read that sent data, so the last chunk reports the
				// whole size once.
				if (this.owner.progressListener != null) {
					this.owner.progressListener.onProgress(this.owner.bytesSent, this.owner.fileSize);
				}
			} catch (IOException e) {
				e.printStackTrace();
				if (this.owner.progressListener != null) {
				}
				break;
			}
		}

		System.out.println("结束  " + System.currentTimeMillis());
		// Disconnecting closes the socket and the local file on every exit path.
		this.owner.disconnect();
		finished = true;
	}
}
