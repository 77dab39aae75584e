package com.nornenix.wifi160.net.ftp.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.ftp.FtpCode;
import com.nornenix.wifi160.model.SlideState;
import com.nornenix.wifi160.net.ftp.transfer.FileTransfer;
import com.nornenix.wifi160.net.vo.FileTransferMsgReq;
import com.nornenix.wifi160.util.DeviceUtils;

import java.io.File;
import java.io.IOException;

final class FtpCommandReceiver extends BroadcastReceiver {
	final FtpSessionManager transfer;

	FtpCommandReceiver(FtpSessionManager transfer) {
		this.transfer = transfer;
	}

	/* 处理客户端发送过来的指令 */
	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Bundle extras = intent.getExtras();
		FileTransfer fileTransfer;
		String reqCmd;
		String command;
		String target;
		if (extras != null) {
			synchronized (extras) {
				if (action.equals(AppConstants.fileTransferPctomKey)) {
					transfer.request = ((FileTransferMsgReq) extras
							.getSerializable("fileTransferMsgReq"));
					fileTransfer = (FileTransfer) this.transfer.sessions
							.get(this.transfer.request.getFtpSessionId());
					if (fileTransfer == null) {
						fileTransfer = new FileTransfer();
						this.transfer.sessions.put(
								this.transfer.request.getFtpSessionId(),
								fileTransfer);
					}
					reqCmd = this.transfer.request.getReqCmd();
					if ((reqCmd != null) && (!reqCmd.equals(""))) {
						if (reqCmd.indexOf(" ") != -1) {
							command = reqCmd.substring(0, reqCmd.indexOf(" ")).trim();
						} else {
							command = reqCmd;
						}
						if (FtpCode.E_FTP_CMD_RNTO.getCommandName()
								.equals(command)) {
							try {
								if (reqCmd.indexOf(" ") != -1) {
									target = reqCmd.substring(reqCmd.indexOf(" ")).trim();
									for (SlideState ss : AppContext.storageList) {
										if (target.startsWith("/" + ss.getSubtitle())) {
											target = target.replace("/" + ss.getSubtitle(), ss.getTitle());
											break;
										}
									}
									String[] arr = target.split("\\*");
									if (arr.length == 2) {
										File file = new File(arr[0]);
										String dir = arr[0].substring(0, arr[0].lastIndexOf("/") + 1);
										this.transfer.running = file.renameTo(new File(dir + arr[1]));
									} else {
										this.transfer.running = false;
									}
								} else {
									this.transfer.running = false;
								}
							} catch (Exception e) {
								this.transfer.running = false;
							}
							// 重命名文件
							this.transfer.sessionCounter = 101;
							AppContext.threadPool.execute(transfer.worker);
						} else if (FtpCode.E_FTP_CMD_ABOR.getCommandName()
								.equals(command)) {
							// 中断传输
							fileTransfer.disconnect();
							fileTransfer.stopDownload();
							this.transfer.sessions.remove(fileTransfer);
						} else if (FtpCode.E_FTP_CMD_CWD.getCommandName()
								.equals(command)) {
							// 切换远端工作目录
						} else if (FtpCode.E_FTP_CMD_DELE.getCommandName()
								.equals(command)) {
							// 删除远端文件
							try {
								this.transfer.running = DeviceUtils.operateFile(
										2, reqCmd.substring(reqCmd.indexOf(" "))
												.trim());
							} catch (Exception e) {
								this.transfer.running = false;
							}
							this.transfer.sessionCounter = 101;
							AppContext.threadPool.execute(transfer.worker);
						} else if (FtpCode.E_FTP_CMD_LIST.getCommandName()
								.equals(command)) {
							// 列出远端文件
							this.transfer.sessionCounter = 102;
							AppContext.threadPool.execute(transfer.worker);
						} else if (FtpCode.E_FTP_CMD_MKD.getCommandName()
								.equals(command)) {
							// 创建远端目录
							try {
								this.transfer.running = DeviceUtils.operateFile(
										3, reqCmd.substring(reqCmd.indexOf(" "))
												.trim());
							} catch (Exception e) {
								this.transfer.running = false;
							}
							this.transfer.sessionCounter = 101;
							AppContext.threadPool.execute(transfer.worker);
						} else if (FtpCode.E_FTP_CMD_PORT.getCommandName()
								.equals(command)) {
							// 进入主动模式
							final String[] res = reqCmd.substring(
									reqCmd.indexOf(" ")).split("\\:");
							this.transfer.running = fileTransfer
									.connect(res[0].trim(), Integer
											.parseInt(res[1]), transfer);
							if (this.transfer.running) {
								this.transfer.sessionCounter = 101;
							} else {
								this.transfer.sessionCounter = 102;
							}
							AppContext.threadPool.execute(transfer.worker);
						} else if (FtpCode.E_FTP_CMD_PWD.getCommandName()
								.equals(command)) {
							// 获取远端工作目录
						} else if (FtpCode.E_FTP_CMD_QUIT.getCommandName()
								.equals(command)) {
							// 退出ftp
							fileTransfer.disconnect();
							fileTransfer.stopDownload();
							this.transfer.sessions.remove(fileTransfer);
						} else if (FtpCode.E_FTP_CMD_REST.getCommandName()
								.equals(command)) {
							// 设置断点续传，传输中的offset字节
						} else if (FtpCode.E_FTP_CMD_RMD.getCommandName()
								.equals(command)) {
							// 删除远端目录
							try {
								this.transfer.running = DeviceUtils.operateFile(
										1, reqCmd.substring(reqCmd.indexOf(" "))
												.trim());
							} catch (Exception e) {
								this.transfer.running = false;
							}
							this.transfer.sessionCounter = 101;
							AppContext.threadPool.execute(transfer.worker);
						} else if (FtpCode.E_FTP_CMD_RETR.getCommandName()
								.equals(command)) {
							// 检索远端文件
							String path = reqCmd.substring(reqCmd.indexOf(" ")).trim();
							for (SlideState ss : AppContext.storageList) {
								if (path.startsWith("/" + ss.getSubtitle())) {
									path = path.replace("/" + ss.getSubtitle(), ss.getTitle());
									break;
								}
							}
							if (new File(path).exists()) {
								this.transfer.running = true;
							}else{
								this.transfer.running = false;
							}
							this.transfer.sessionCounter = 101;
							AppContext.threadPool.execute(transfer.worker);
							fileTransfer.startUpload(path);
						} else if (FtpCode.E_FTP_CMD_SIZE.getCommandName()
								.equals(command)) {
							// 获取远端文件大小
							this.transfer.sessionCounter = 103;
							AppContext.threadPool.execute(transfer.worker);
						} else if (FtpCode.E_FTP_CMD_STOR.getCommandName()
								.equals(command)) {
							// 上传文件到远端
							String path = reqCmd.substring(reqCmd.indexOf(" ")).trim();
							for (SlideState ss : AppContext.storageList) {
								if (path.startsWith("/" + ss.getSubtitle())) {
									path = path.replace("/" + ss.getSubtitle(), ss.getTitle());
									break;
								}
							}
							try {
								File dir = new File(path.substring(0, path.lastIndexOf("/")));
								if (!dir.exists()) {
									dir.mkdirs();
								}
								File file = new File(path);
								if (!file.exists()) {
									if (file.isDirectory()) {
										file.mkdirs();
									} else {
										file.createNewFile();
									}
								} else if (file.isFile()) {
									file.delete();
									file.createNewFile();
								}
								fileTransfer.startReceiving(transfer, path, new File(path).length());
								transfer.running = true;
							} catch (IOException e) {
								e.printStackTrace();
								transfer.running = false;
							}
							this.transfer.sessionCounter = 101;
							AppContext.threadPool.execute(transfer.worker);
						}
					}
				}
			}
		}
	}
}
