package com.nornenix.wifi160.net.ftp.receive;

import android.os.Handler;
import android.os.Message;

final class FtpTransferHandler extends Handler {
	final FtpTransfer transfer;

	FtpTransferHandler(FtpTransfer transfer) {
		this.transfer = transfer;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
	}
}
