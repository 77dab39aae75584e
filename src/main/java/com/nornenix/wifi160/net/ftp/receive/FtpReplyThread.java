package com.nornenix.wifi160.net.ftp.receive;

import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.model.SlideState;
import com.nornenix.wifi160.net.connection.CommandSender;
import com.nornenix.wifi160.util.DeviceUtils;

import java.io.File;

/* 处理 FTP Server 回应指令 */
final class FtpReplyThread extends Thread {
	final FtpSessionManager transfer;

	FtpReplyThread(FtpSessionManager transfer) {
		this.transfer = transfer;
	}

	@Override
	public final void run() {
		switch (this.transfer.sessionCounter) {
		default:
			break;
		case 101: {
			if (this.transfer.running) {
				CommandSender.getInstance().sendFileTransferResponse(
						this.transfer.request.getFtpSessionId(), "200");
			} else {
				CommandSender.getInstance().sendFileTransferResponse(
						this.transfer.request.getFtpSessionId(), "500");
			}
			break;
		}
		case 102: {
			if ((this.transfer.request == null) || !DeviceUtils.isSdCardMounted()) {
				CommandSender.getInstance().sendFileTransferResponse(
						this.transfer.request.getFtpSessionId(), "500");
			} else {
				try {
					String reqCmd = this.transfer.request.getReqCmd().substring(this.transfer.request.getReqCmd().indexOf(
							" ")).trim();
					StringBuilder sb = new StringBuilder();
					if ("/".equals(reqCmd)) {
						// 根目录下列出各存储位置
						for (SlideState ss : AppContext.storageList) {
							if (ss.getPosY() != 0.0F) {
								File file = new File(ss.getTitle());
								if (file.isDirectory()) {
									sb.append("d\t");
									sb.append("0\t");
								} else {
									sb.append("-\t");
									sb.append(file.length() + "\t");
								}
								sb.append(file.lastModified() + "\t");
								sb.append(ss.getSubtitle() + "\r\n");
							}
						}
					} else {
						for (SlideState ss : AppContext.storageList) {
							if (reqCmd.startsWith("/" + ss.getSubtitle())) {
								reqCmd = reqCmd.replace("/" + ss.getSubtitle(), ss.getTitle());
								break;
							}
						}
						for (File file : new File(reqCmd).listFiles()) {
							if (file.isDirectory()) {
								sb.append("d\t");
								sb.append("0\t");
							} else {
								sb.append("-\t");
								sb.append(file.length() + "\t");
							}
							sb.append(file.lastModified() + "\t");
							sb.append(file.getName() + "\r\n");
						}
					}
					final String response = sb.toString();
					CommandSender.getInstance().sendFileTransferResponse(
							this.transfer.request.getFtpSessionId(), "200 " + response);
				} catch (Exception e) {
					CommandSender.getInstance().sendFileTransferResponse(
							this.transfer.request.getFtpSessionId(), "500");
				}
			}
			break;
		}
		case 103: {
			try {
				String path = this.transfer.request.getReqCmd().substring(this.transfer.request.getReqCmd().indexOf(
						" ")).trim();
				File file = new File(path);
				if (file.isDirectory()) {
					CommandSender.getInstance().sendFileTransferResponse(
							this.transfer.request.getFtpSessionId(), "500");
				} else {
					CommandSender.getInstance().sendFileTransferResponse(
							this.transfer.request.getFtpSessionId(), "213 " + file.length());
				}
			} catch (Exception e) {
				CommandSender.getInstance().sendFileTransferResponse(
						this.transfer.request.getFtpSessionId(), "500");
			}
			break;
		}
		case 5:
			this.transfer.requestText = "ABOR";
			CommandSender.getInstance().sendFtpCommand(
					this.transfer.request.getFtpSessionId(), "ABOR", null);
			break;
		}
	}
}
