/*
 * A Runnable that sends one command on the FTP control channel per run, chosen by
 * FileTransferTask.state at the moment the thread pool executes it. Before each send it records
 * the command name in lastCommand, which FtpResponseReceiver uses to tell a LIST reply from the
 * others, and it passes the task as the response listener. In directory mode, STOR builds the
 * remote path from the head queue entry. State 101 answers a data-channel status query instead of
 * sending a command.
 */
package com.nornenix.wifi160.net.ftp.receive;

import com.nornenix.wifi160.net.connection.CommandSender;

final class FtpCommandThread extends Thread {
	/**
	 * Every field of the task is read directly, so values set by the receiver just before execute
	 * are the ones used.
	 */
	final FileTransferTask transfer;
	
	FtpCommandThread(FileTransferTask transfer) {
		this.transfer = transfer;
	}
	
	public final void run() {
	    
		// Check to see what command we should be trying to send
		switch (transfer.state) {
			case 4: // LIST
				transfer.lastCommand = "LIST";
				// Lists the remote directory named by listPath; the receiver turns the reply into
				// queue entries.
				CommandSender.getInstance().sendFtpCommand(transfer.sessionId, "LIST " + transfer.listPath,transfer);
			break;
			case 1: // STOR
				transfer.lastCommand = "STOR";
				// Directory uploads take their path from the head queue entry; an empty queue
				// sends nothing.
				if(transfer.directoryMode){
				    if (transfer.fileQueue == null || transfer.fileQueue.size() == 0) {
				    } else {
				        // After a reply text exists, the path sent is relative to below the top
				        // folder and is followed by "*" and that text.
				        if (transfer.lastReplyText != null && !transfer.lastReplyText.equals("")) {
                            // An entry with a remote name is a file; one without is an empty
                            // directory.
                            if(transfer.fileQueue.get(0).getRemotePath() != null && !transfer.fileQueue.get(0).getRemotePath().equals("")){ //文件
                                String path = transfer.fileQueue.get(0).getChecksum();//remote路径
                                if (path != null && !"".equals(path)) {
                                    // Drops the leading "/"; a further "/" means the entry lies
                                    // below the top folder.
                                    path = path.substring(1, path.length());//消除/
                                    int index = path.indexOf("/");//不是根目录
                                    if (index != -1) {
                                        // For example, checksum "/Photos/a" gives "Photos/a" and
                                        // then "/a", so the command is "STOR /a/b.jpg*R", where R
                                        // is lastReplyText.
                                        String subPath = path.substring(path.indexOf("/"));
                                        CommandSender.getInstance().sendFtpCommand(transfer.sessionId, "STOR " + subPath + "/"
                                                + transfer.fileQueue.get(0).getRemotePath() + "*" + transfer.lastReplyText,transfer);
                                    } else {
                                        // At the top folder, checksum "/Photos" sends "STOR
                                        // b.jpg*R".
                                        CommandSender.getInstance().sendFtpCommand(transfer.sessionId, "STOR " + transfer.fileQueue.get(0).getRemotePath()
                                                + "*" + transfer.lastReplyText,transfer);
                                    }
                                }
                            } else { //空目录
                                String path = transfer.fileQueue.get(0).getChecksum();//remote路径
                                if (path != null && !"".equals(path)) {
                                    path = path.substring(1, path.length());//消除/
                                    int index = path.indexOf("/");//不是根目录
                                    if (index != -1) {
                                        String subPath = path.substring(path.indexOf("/"));
                                        CommandSender
                                            .getInstance()
                                            .sendFtpCommand(transfer.sessionId,"STOR " 
                                                    + subPath + "*" + transfer.lastReplyText,transfer);
                                    } else {
                                        CommandSender
                                            .getInstance()
                                            .sendFtpCommand(
                                                    transfer.sessionId,
                                                    "STOR "
                                                                    + transfer.fileQueue.get(0).getChecksum()
                                                                            + "*" + transfer.lastReplyText,transfer);
                                    }
                                }
                            }
                        } else {
                            // With no reply text yet, the full checksum path is sent, such as
                            // "STOR /Photos/e/" or "STOR /Photos/a/b.jpg".
                            if(transfer.fileQueue.get(0).getRemotePath() == null || transfer.fileQueue.get(0).getRemotePath().equals("")){ //空目录
                                CommandSender.getInstance().sendFtpCommand(transfer.sessionId,
                                        "STOR "
                        			            			    		+ transfer.fileQueue.get(0).getChecksum(),transfer);
                            } else {
                                CommandSender.getInstance().sendFtpCommand(transfer.sessionId,
                                		"STOR "
                        			            			    		+ transfer.fileQueue.get(0).getChecksum() + "/"
                                                                    + transfer.fileQueue.get(0).getRemotePath(),transfer);
                            }
                        }
                    }
                } else {
                    // A single upload sends the current entry's checksum as the whole argument.
                    CommandSender.getInstance().sendFtpCommand(transfer.sessionId,"STOR "
                    		+ transfer.currentFile.getChecksum(),transfer);
                }
			break;
			case 2: // SIZE
				transfer.lastCommand = "SIZE";
				// SIZE and RETR both use the checksum recorded when the listing was parsed.
				CommandSender.getInstance().sendFtpCommand(transfer.sessionId,"SIZE "
                		+ transfer.currentFile.getChecksum(),transfer);
			break;
			case 3: // RETR
				transfer.lastCommand = "RETR";
				CommandSender.getInstance().sendFtpCommand(transfer.sessionId,"RETR "
                		+ transfer.currentFile.getChecksum(),transfer);
			break;
			case 0: // PASV
				transfer.lastCommand = "PASV";
				CommandSender.getInstance().sendFtpCommand(transfer.sessionId, "PASV",transfer);
			break;
			case 5: // ABOR
				transfer.lastCommand = "ABOR";
				CommandSender.getInstance().sendFtpCommand(transfer.sessionId, "ABOR",transfer);
			break;
			case 6: // QUIT
				transfer.lastCommand = "QUIT";
				CommandSender.getInstance().sendFtpCommand(transfer.sessionId, "QUIT",transfer);
			break;
			// Answers through sendFileTransferResponse: "200" while connected, and "500" once
			// close has cleared the flag; lastCommand is left unchanged.
			case 101:{ //回复数据通道状态
			    if (transfer.connected) {
			        CommandSender.getInstance().sendFileTransferResponse(transfer.sessionId,"200");
                } else {
                    CommandSender.getInstance().sendFileTransferResponse(transfer.sessionId,"500");
                }
			}
			break;
		}
	}

}
