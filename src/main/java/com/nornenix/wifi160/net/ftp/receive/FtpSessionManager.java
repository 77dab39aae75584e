/*
 * Keeps a map from integer keys to FileTransfer objects, a session counter and a running flag,
 * along with an FtpReplyThread built around the manager. On construction it registers an
 * FtpCommandReceiver for the same two broadcast actions that FileTransferTask listens to. Both
 * progress callbacks are empty.
 */
package com.nornenix.wifi160.net.ftp.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.net.listener.ByteProgressListener;
import com.nornenix.wifi160.net.ftp.transfer.FileTransfer;
import com.nornenix.wifi160.net.ftp.transfer.ProgressListener;
import com.nornenix.wifi160.net.vo.FileTransferMsgReq;

import java.util.HashMap;
import java.util.Map;

public final class FtpSessionManager implements ByteProgressListener, ProgressListener {

	// Data members
	
	Map<Integer, FileTransfer> sessions = new HashMap<Integer, FileTransfer>();
	FileTransferMsgReq request = null;
	String requestText = "";
	Context context = null;
	int sessionCounter = 0;
	boolean running = true;
	// The thread which sends command replies
	Thread worker = new FtpReplyThread(this);
	
	private BroadcastReceiver receiver = new FtpCommandReceiver(this);
	
	/**
	 * Creates the manager and registers its response receiver
	 * 
	 * @param context The current application context
	 */
	public FtpSessionManager(Context context) {
		// Assign the context
		this.context = context;
			
		// Both the response action and the second transfer action reach the command receiver.
		IntentFilter filter = new IntentFilter();
        filter.addAction(AppConstants.fileTransferMsgRspKey);
        filter.addAction(AppConstants.fileTransferPctomKey);
		context.registerReceiver(receiver, filter);
	}

	
	/**
	 * Progress updates are accepted and ignored.
	 */
	@Override
	public final void onProgress(int progress, int total) {
	}
	
	@Override
	public final void updateProgress(long progress) {
	}
}
