package com.nornenix.wifi160.net.ftp.receive;

import com.nornenix.wifi160.net.connection.CommandSender;

/* 发送请求命令 */
final class FtpTransferThread extends Thread {
	final FtpTransfer transfer;

	FtpTransferThread(FtpTransfer transfer) {
		this.transfer = transfer;
	}

	@Override
	public final void run() {
		switch (this.transfer.step) {
		case 0:
			// 申请被动模式
			this.transfer.lastCommand = "PASV";
			CommandSender.getInstance().sendFtpCommand(
					this.transfer.state, "PASV", this.transfer);
			break;
		case 1:
			// 发送stor请求
			this.transfer.lastCommand = "STOR";
			CommandSender.getInstance().sendFtpCommand(
					this.transfer.state, "STOR " + this.transfer.localTaskState.getChecksum(),
					this.transfer);
			break;
		case 2:
			// 获取文件大小
			this.transfer.lastCommand = "SIZE";
			CommandSender.getInstance().sendFtpCommand(
					this.transfer.state, "SIZE " + this.transfer.localTaskState.getChecksum(),
					this.transfer);
			break;
		case 3:
			// 发送get请求
			this.transfer.lastCommand = "RETR";
			CommandSender.getInstance().sendFtpCommand(
					this.transfer.state, "RETR " + this.transfer.localTaskState.getChecksum(),
					this.transfer);
			break;
		case 4:
			// 发送list请求
			this.transfer.lastCommand = "LIST";
			CommandSender.getInstance().sendFtpCommand(
					this.transfer.state, "LIST " + this.transfer.localTaskState.getChecksum(),
					this.transfer);
			break;
		case 5:
			// 取消传输
			this.transfer.lastCommand = "ABOR";
			CommandSender.getInstance().sendFtpCommand(
					this.transfer.state, "ABOR", this.transfer);
			break;
		case 6:
			// 退出FTP
			this.transfer.lastCommand = "QUIT";
			CommandSender.getInstance().sendFtpCommand(
					this.transfer.state, "QUIT", this.transfer);
			break;
		case 101:
			// 回应执行结果
			if (this.transfer.connected) {
				CommandSender.getInstance().sendFileTransferResponse(
						this.transfer.state, "200");
			} else {
				CommandSender.getInstance().sendFileTransferResponse(
						this.transfer.state, "500");
			}
			break;
		}
	}
}
