package com.nornenix.wifi160.net.ftp.transfer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Copies bytes arriving on the owning FileTransfer's socket into the file at its path on a thread
 * of its own, and reports the running byte count to the owner's listener. The loop ends at end of
 * stream, on a read error, or when stop() is called from another thread. Each exit, including
 * failure to open the file, goes through stop(), which closes the socket and the file.
 */
final class DownloadWriter implements Runnable {

	private FileOutputStream fileOutput;
	private boolean running;
	private boolean stopped;
	final FileTransfer owner;

	DownloadWriter(FileTransfer owner) {
		this.owner = owner;
		this.running = true;
		this.stopped = false;
		this.fileOutput = null;
	}

	/**
	 * Closing the socket from another thread makes a read that is blocked in run() throw, which
	 * breaks the loop.
	 */
	public final void stop() {
		this.stopped = true;
		this.running = false;
		if (this.owner.socket != null) {
			if (!this.owner.socket.isClosed()) {
				try {
					this.owner.socket.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		if (this.fileOutput != null) {
			try {
				this.fileOutput.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void run() {
		// FileOutputStream without append replaces any existing contents of the file.
		File file = new File(this.owner.path);
		try {
			this.fileOutput = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();

			stop();
			return;
		}

		// The counter restarts at zero for each run.
		this.owner.bytesReceived = 0;
		byte[] buffer = new byte[1024];
		// isConnected stays true after the socket is closed, so the loop ends through running or
		// through a failed read.
		while (running && (this.owner.socket.isConnected())) {
			int count;
			try {
				count = this.owner.input.read(buffer, 0, 1024);
				if (count > 0) {
					fileOutput.write(buffer, 0, count);
					// Each chunk is flushed, so the bytes counted in progress are already written
					// to the file.
					fileOutput.flush();
					this.owner.bytesReceived += count;
					if (this.owner.listener != null) {
						this.owner.listener.updateProgress(this.owner.bytesReceived);
					}
				}

				if (count == -1) {
					running = false;
				}
			} catch (IOException e) {
				e.printStackTrace();
				if (this.owner.listener != null) {
					if (!stopped) {
					}
				}
				break;
			}
		}

		stop();
	}
}
