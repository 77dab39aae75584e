/*
 * Advances a FileTransferTask from the replies of its FTP session. It drops broadcasts meant for
 * other sessions and turns LIST replies into queue entries, walking remote directories one LIST at
 * a time. For other replies it reads the leading numeric code and then starts the data connection,
 * resumes a download, moves to the next queued file, or closes. Each step sets the task's state
 * and executes its shared worker, so the reply to one command decides the next command sent. Error
 * codes only show a toast and leave the task where it is.
 */
package com.nornenix.wifi160.net.ftp.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.ftp.FtpCode;
import com.nornenix.wifi160.model.TaskState;
import com.nornenix.wifi160.model.TransferProgress;
import com.nornenix.wifi160.net.vo.FileTransferMsgRsp;

import java.util.ArrayList;
import java.util.List;

/**
 * Responds to command responses by either receiving a file, sending a file, or
 * proceeding to the next command
 */
final class FtpResponseReceiver extends BroadcastReceiver {
    
    final FileTransferTask transfer;

    FtpResponseReceiver(FileTransferTask transfer){
		     this.transfer = transfer;
	}

	/**
	 * Rejects null, empty, ".", "..", and names with either slash, so a listed name stays a single
	 * path segment when appended to listPath.
	 */
	private static boolean isPlainName(String name) {
		return name != null && name.length() != 0 && !".".equals(name)
				&& !"..".equals(name) && name.indexOf('/') == -1
				&& name.indexOf('\\') == -1;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		// Make sure the intent is relevant
		String action = intent.getAction();
		Bundle bundle = intent.getExtras();
		// Broadcasts without extras are ignored, and so is a command the PC starts, which carries a
		// request instead of a response.
		if (bundle == null) {
			return;
		}
		FileTransferMsgRsp rsp = (FileTransferMsgRsp) bundle.getSerializable("fileTransferMsgRsp");
		// Make sure it's for this FTP session
		if (rsp == null || transfer.sessionId != rsp.getFtpSessionId()) {
			return;
		}
		// Only the response action is handled; the other registered action passes through without
		// effect.
		if(action.equals(AppConstants.fileTransferMsgRspKey)  ){
            String cmdRspTxt = rsp.getRspCodeDesc();
            if (cmdRspTxt == null || cmdRspTxt.equals("")) {
                return;
            }
            // Get the response command
            if(FtpCode.E_FTP_CMD_LIST.getCommandName().equals(transfer.lastCommand)){
				// A LIST reply with no space carries no listing and is ignored; a code other than
				// 200 does nothing further.
				if (rsp.getRspCodeDesc().indexOf(" ") != -1) {
					int resultCode;
					resultCode = Integer.parseInt(cmdRspTxt.substring(0,
							cmdRspTxt.indexOf(" ")));
					if (resultCode == 200) {
						// The body holds CRLF-separated lines of four tab-separated fields (flag,
						// total bytes, done bytes, name), for example "-\t1024\t0\ta.jpg".
						String listData = cmdRspTxt.substring(cmdRspTxt
								.indexOf(" ")).trim();
						String[] listArrayData = listData.split("\\\r\n");
						List<TransferProgress> progressArray = new ArrayList<TransferProgress>();
						for (String listTxt : listArrayData) {
							if(listTxt == null || "".equals(listTxt)){
								continue;
							}
							listTxt = listTxt.trim();
							String[] progressText = listTxt.split("\\\t");
							TransferProgress progress = new TransferProgress();
							// Lines without exactly four fields, or with a name that is not plain,
							// are dropped.
							if (progressText.length == 4 && isPlainName(progressText[3])) {
								// The flag "-" marks a file; any other flag marks a directory to
								// be listed.
								progress.setFinished(progressText[0]
										.equals("-") ? true : false);
								progress.setTotalBytes(Long.parseLong(progressText[1]));
								progress.setDoneBytes(Long.parseLong(progressText[2]));
								progress.setStatusText(progressText[3]);
								progressArray.add(progress);
							}
						}
						// 队列已结束||远程服务器目录为空
						if (progressArray.size() == 0
								&& transfer.fileQueue.size() == 0) {
							// Nothing was listed and nothing is queued, so the session ends.
							transfer.close();
							return;
						}
						if(progressArray.size() == 0){//远程服务器目录为空
							// Picks the first directory still queued to list next.
							TaskState paused = null;
							for (TaskState tState : transfer.fileQueue) {
								if(tState.isPaused()){
									paused = tState;
									transfer.listPath = paused.getLocalPath();
									// remotePath becomes the parent path recorded for the entry
									// plus the entry's own segment.
									transfer.remotePath = paused.getChecksum() + "/" + paused.getRemotePath();
									break;
								}
							}
							if(paused != null){
								transfer.fileQueue.remove(paused);
								transfer.state = 4; // LIST
			            		AppContext.threadPool.execute(transfer.worker);
								return;
							}else{
								// No directories remain, so transfers start.
								transfer.nextFile();
								return;
							}
						}
						for (TransferProgress progress : progressArray) {
							TaskState state = new TaskState();
							// A total count of 2 marks a download: the PASV reply leads to SIZE,
							// and the open-data reply does not upload.
							state.setTotalCount(2);
							state.setPaused(progress.isFinished() ? false : true);
							// For example, listPath "/x/dl/Music" and name "a.mp3" give the local
							// path "/x/dl/Music/a.mp3".
							state.setLocalPath(transfer.listPath + "/"
									+ progress.getStatusText());
							state.setRemotePath(progress.getStatusText());
							// Total bytes go into startTime, where a parsable SIZE reply later
							// replaces them, and done bytes go into endTime.
							state.setStartTime(progress.getTotalBytes());
							if (!state.isPaused()
									&& progress.getStatusText()
											.indexOf(".") != -1) {
								state.setMimeType(progress
										.getStatusText()
										.substring(
												progress.getStatusText()
														.indexOf(".")));
							}
							state.setEndTime(progress.getDoneBytes());
							// Records the remote directory that was in effect when this listing
							// was parsed.
							state.setChecksum(transfer.remotePath);// 索引remote路径
							transfer.fileQueue.add(state);
						}

						// Only the first directory in queue order is listed next, so every
						// directory is expanded before nextFile starts any file.
						TaskState paused = null;
						for (TaskState tState : transfer.fileQueue) {
							if(tState.isPaused()){
								paused = tState;
								transfer.listPath = paused.getLocalPath();
								transfer.remotePath = paused.getChecksum() + "/" + paused.getRemotePath();
								break;
							}
						}
						if(paused != null){
							transfer.fileQueue.remove(paused);
							transfer.state = 4; // LIST
		            		AppContext.threadPool.execute(transfer.worker);
							return;
						}else{
							transfer.nextFile();
							return;
						}
					}
				}else{
					return;
				}
            }else{
                // The code is the whole text, or the part before the first space; a text that is
                // not numeric is ignored.
                int cmd_ =0 ;
                try{
                    if(cmdRspTxt.indexOf(" ") == -1){
                        cmd_ = Integer.parseInt(cmdRspTxt);
                    }else{
                        cmd_ = Integer.parseInt(cmdRspTxt.substring(0,
                            cmdRspTxt.indexOf(" ")));
                    }
                }catch(Exception ex){
                    return ;
                }
                
                Log.d("nimei", "cmd_=" + cmd_);
                if (cmd_ == FtpCode.E_FTP_RSP_CODE_OPENED_DATA_CONN
                        .getCode()) { //打开数据连接OK
                    // Only uploads start sending here; downloads start receiving on the
                    // file-status reply.
                    if (transfer.currentFile.getTotalCount() == 1) {
                        transfer.dataConnection
                                .startUpload(transfer.currentFile
                                        .getLocalPath());
                    }
            
                } else if (cmd_ == FtpCode.E_FTP_RSP_CODE_SUCCESS
                        .getCode()) {
                    // Nothing to do on success
            
                } else if (cmd_ == FtpCode.E_FTP_RSP_CODE_FILE_STATUS
                        .getCode()) {
                    // File status response
                    // Try to get a replied file size to START(续传)
                    try {
                        // The size after the code becomes the resume offset; if it does not parse,
                        // startTime keeps the listed total bytes.
                        transfer.currentFile.setStartTime(Long
                                .parseLong(cmdRspTxt.substring(
                                        cmdRspTxt.indexOf(" ")).trim()));
                    } catch (Exception e) {
                        // Will exception when server never replied byte
                        // size
            
                    }
                    // Start the receiver and send the RETR command
                    transfer.dataConnection.startReceiving(transfer,
                            transfer.currentFile.getLocalPath(),
                            transfer.currentFile.getStartTime());
                    // The receiver is already started before RETR goes out, so incoming data has a
                    // destination.
                    transfer.state = 3; // RETR
                    AppContext.threadPool.execute(transfer.worker);
                    transfer.dataConnection.startDownload();
                } else if (cmd_ == FtpCode.E_FTP_RSP_CODE_DATA_CONN_CLOSE
                        .getCode()) {
                    // Completion message
                    // Kill the connection and move to the next file
                    if (transfer.dataConnection != null) {
                        // The finished file's data connection is stopped before the next file is
                        // chosen.
                        transfer.dataConnection.disconnect();
                        transfer.dataConnection.stopDownload();
                    }
                    // Kept so the next STOR can append it after "*".
                    if (cmdRspTxt.indexOf(" ") != -1) {
                        transfer.lastReplyText = cmdRspTxt.substring(cmdRspTxt
                                .indexOf(" ")).trim();
                    }
                    if(transfer.directoryMode){
                        if (transfer.fileQueue != null
                                && transfer.fileQueue.size() != 0) {
                            // The head entry is the file that just finished.
                            transfer.fileQueue.remove(0);
                        }
                        transfer.nextFile();
                    } else {
                        transfer.finished = true;
                        transfer.close();
                    }
                } else if (cmd_ == FtpCode.E_FTP_RSP_CODE_PASV_OK
                        .getCode()) {
                                        // The text after the code is split at ":"; for example, "
                                        // host:2121" stores "host" as the name and 2121 as the
                                        // done count, and both are passed to connect.
                                        String[] response = cmdRspTxt.substring(cmdRspTxt
                                                .indexOf(" ")).split("\\:");
                                        transfer.currentFile.setName(response[0].trim());
                                        transfer.currentFile.setDoneCount(Integer.parseInt(response[1]));
                                        // Start the async data connection and send the STOR or SIZE command
                                        transfer.dataConnection.connect(transfer.currentFile.getName(),transfer.currentFile.getDoneCount(), transfer);
                                        // Total count 1 sends STOR next, and 2 sends SIZE; any
                                        // other count leaves state as it was.
                                        if (transfer.currentFile.getTotalCount() == 1) {
                                            transfer.state = 1; // STOR
                                        } else if (transfer.currentFile.getTotalCount() == 2) {
                                            transfer.state = 2; // SIZE
                                        }
                                        AppContext.threadPool.execute(transfer.worker);
                    } else if (cmd_ == FtpCode.E_FTP_RSP_CODE_CURRENT_PATH_SET_OK
                        .getCode()
                        || cmd_ == FtpCode.E_FTP_RSP_CODE_CURRENT_PATH
                                .getCode()) {
            
                } else if (cmd_ == FtpCode.E_FTP_RSP_CODE_OPENED_DATA_CONN_FAIL
                        .getCode()) {
                    
                } else if (cmd_ == FtpCode.E_FTP_RSP_CODE_DATA_CONN_ABOR
                        .getCode()) {
                    // The abort reply ends the task.
                    transfer.close();
                } else if (cmd_ == FtpCode.E_FTP_RSP_CODE_LOCAL_FAIL
                        .getCode()) {
                    // Each remaining error code shows a message and leaves the state unchanged.
                    Toast.makeText(context,
                            context.getString(R.string.local_error), Toast.LENGTH_LONG)
                            .show();
                } else if (cmd_ == FtpCode.E_FTP_RSP_CODE_OUT_OF_DISK_SPACE
                        .getCode()) {
                    Toast.makeText(context,
                            context.getString(R.string.disk_space_is_insufficient), Toast.LENGTH_LONG)
                            .show();
                } else if(cmd_ == FtpCode.E_FTP_RSP_CODE_CMD_FAIL.getCode()){
                    Toast.makeText(context, context.getString(R.string.invalid_command), Toast.LENGTH_LONG).show();
                } else if(cmd_ == FtpCode.E_FTP_RSP_CODE_PARAM_ERROR.getCode()){
                    Toast.makeText(context, context.getString(R.string.parameter_err), Toast.LENGTH_LONG).show();
                } else if(cmd_ == FtpCode.E_FTP_RSP_CODE_NOT_EXEC.getCode()){
                    Toast.makeText(context, context.getString(R.string.order_err), Toast.LENGTH_LONG).show();
                } else if(cmd_ == FtpCode.E_FTP_RSP_CODE_PAPAM_INVALID.getCode()){
                    Toast.makeText(context, context.getString(R.string.parameter_order_err), Toast.LENGTH_LONG).show();
                } else if(cmd_ == FtpCode.E_FTP_RSP_CODE_FILE_DISABLE.getCode()){
                    Toast.makeText(context, context.getString(R.string.file_invalid), Toast.LENGTH_LONG).show();
                } else if(cmd_ == FtpCode.E_FTP_RSP_CODE_FILE_NAME_ERROR.getCode()){
                    Toast.makeText(context, context.getString(R.string.file_name_not_allowed), Toast.LENGTH_LONG).show();
                }
            }
		 
		}
				
	}

}
