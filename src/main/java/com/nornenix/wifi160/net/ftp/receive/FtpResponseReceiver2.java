/*
 * Handles file-transfer response broadcasts for one FtpTransfer session and drives that session's
 * transfer steps from the reply codes. The numeric code at the start of the response description
 * picks the action. A LIST reply refills the session's pending entry list. Other codes either set
 * session.step, move itemIndex and resubmit session.worker to the shared thread pool, or end the
 * transfer through the session's request callbacks and release it. Session fields are read and
 * changed both here and in the worker that the pool runs.
 */
package com.nornenix.wifi160.net.ftp.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.ftp.FtpCode;
import com.nornenix.wifi160.model.TransferProgress;
import com.nornenix.wifi160.net.vo.FileTransferMsgRsp;

final class FtpResponseReceiver2 extends BroadcastReceiver {
	final FtpTransfer session;

	FtpResponseReceiver2(FtpTransfer session) {
		this.session = session;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			FileTransferMsgRsp _rsp = (FileTransferMsgRsp) bundle.getSerializable("fileTransferMsgRsp");
			// Broadcasts for another session id, or with a different action, are ignored, so
			// several sessions can share the same broadcast action; so is a command the PC starts,
			// which carries a request instead of a response.
			if (_rsp == null || session.state != _rsp.getFtpSessionId() || !action.equals(AppConstants.fileTransferMsgRspKey)) {
			} else {
				// An empty or missing description carries no code, so nothing is done.
				String desc = _rsp.getRspCodeDesc();
				if (desc == null || desc.equals("")) {
				} else if (FtpCode.E_FTP_CMD_LIST.getCommandName().equals(session.lastCommand)) {
					if (_rsp.getRspCodeDesc().indexOf(" ") != -1) {
						// Only the text before the first space is parsed as the code. A LIST reply
						// with no space, or with a code other than 200, leaves the pending list
						// unchanged.
						int _rspCode = Integer.parseInt(desc.substring(0, desc.indexOf(" ")));
						if (_rspCode == 200) {
							// The body after the code is split into CRLF-separated lines, and the
							// old entries are dropped before the new ones are added.
							String[] lst = desc.substring(desc.indexOf(" ")).split("\\" + "\r\n");// 切割字符串
							session.pendingEntries.clear();
							for (String str : lst) {
								if (str != null && !"".equals(str)) {
									// Each line is split on tabs. For "-\t1024\t512\tname" the
									// entry is finished, with total 1024, done 512 and status
									// "name". Lines that do not have exactly four fields are
									// skipped.
									String[] f = str.trim().split("\\" + "\t");
									TransferProgress pi = new TransferProgress();
									if (f.length == 4) {
										pi.setFinished(f[0].equals("-"));
										pi.setTotalBytes(Long.parseLong(f[1]));
										pi.setDoneBytes(Long.parseLong(f[2]));
										pi.setStatusText(f[3]);
										session.pendingEntries.add(pi);
									}
								}
							}
							System.out.println();
						}
					}
				} else {
					// The code is the whole description if it has no space, otherwise the part
					// before the first space. A description that does not parse as a number drops
					// the broadcast.
					int cmd_ = 0;
					try {
						if (desc.indexOf(" ") == -1) {
							cmd_ = Integer.parseInt(desc);
						} else {
							cmd_ = Integer.parseInt(desc.substring(0, desc.indexOf(" ")));
						}
					} catch (Exception e) {
						return;
					}
					Log.d("nimei", "cmd_=" + cmd_);
					if (cmd_ == FtpCode.E_FTP_RSP_CODE_OPENED_DATA_CONN.getCode()) {
						// Once the data connection is open, the current item's local file is
						// streamed over it.
						session.dataSession.startUpload(session.localTaskState.getLocalPath());
					} else if (cmd_ == FtpCode.E_FTP_RSP_CODE_SUCCESS.getCode()
							|| cmd_ == FtpCode.E_FTP_RSP_CODE_FILE_STATUS.getCode()) {
					} else if (cmd_ == FtpCode.E_FTP_RSP_CODE_DATA_CONN_CLOSE.getCode()) {
						// The server closing the data connection means the current item finished.
						// With 3 items, an index of 2 becomes 3 and completes the batch; an index
						// of 0 becomes 1, reports progress (1, 3) and loads item 1.
						session.itemIndex++;
						if (session.itemIndex >= session.itemList.size()) {
							session.request.onComplete();

							session.active = true;
							session.dataSession.stopDownload();

							// Step 6 is the step the worker is rerun at after the last item.
							session.step = 6;
							AppContext.threadPool.execute(session.worker);
						} else {
							session.request.onProgress(session.itemIndex, session.itemList.size());
							session.localTaskState = session.itemList.get(session.itemIndex);
							session.step = 0;
							AppContext.threadPool.execute(session.worker);
						}
					} else if (cmd_ == FtpCode.E_FTP_RSP_CODE_PASV_OK.getCode()) {
						// The text after the code is split on a colon, with the first part trimmed
						// as the host and the second parsed as the port. The session then connects
						// its data channel and reruns the worker at step 1.
						String[] hostAndPort = desc.substring(desc.indexOf(" ")).split("\\:");
						String _host = hostAndPort[0].trim();
						int _port = Integer.parseInt(hostAndPort[1]);
						session.dataSession.connect(_host, _port, session);
						session.step = 1;
						AppContext.threadPool.execute(session.worker);
					} else if (cmd_ == FtpCode.E_FTP_RSP_CODE_CURRENT_PATH_SET_OK.getCode()
							|| cmd_ == FtpCode.E_FTP_RSP_CODE_CURRENT_PATH.getCode()) {
					} else if (cmd_ == FtpCode.E_FTP_RSP_CODE_OPENED_DATA_CONN_FAIL.getCode()) {
						// For this failure and the ones below, the index is stepped back by one
						// and the worker reruns from step 0 without changing localTaskState.
						session.itemIndex--;
						session.step = 0;
						AppContext.threadPool.execute(session.worker);
					} else if (cmd_ == FtpCode.E_FTP_RSP_CODE_DATA_CONN_ABOR.getCode()) {
						// Error codes 4 and 6 end the transfer: the listener is told and the
						// session is released, with no retry.
						session.request.onError(4);
						session.release();
					} else if (cmd_ == FtpCode.E_FTP_RSP_CODE_LOCAL_FAIL.getCode()) {
					} else if (cmd_ == FtpCode.E_FTP_RSP_CODE_OUT_OF_DISK_SPACE.getCode()) {
						session.request.onError(6);
						session.release();
					} else if (cmd_ == FtpCode.E_FTP_RSP_CODE_CMD_FAIL.getCode()) {
						session.itemIndex--;
						session.step = 0;
						AppContext.threadPool.execute(session.worker);
					} else if (cmd_ == FtpCode.E_FTP_RSP_CODE_PARAM_ERROR.getCode()) {
						session.itemIndex--;
						session.step = 0;
						AppContext.threadPool.execute(session.worker);
					} else if (cmd_ == FtpCode.E_FTP_RSP_CODE_NOT_EXEC.getCode()) {
						session.itemIndex--;
						session.step = 0;
						AppContext.threadPool.execute(session.worker);
					} else if (cmd_ == FtpCode.E_FTP_RSP_CODE_PAPAM_INVALID.getCode()) {
						session.itemIndex--;
						session.step = 0;
						AppContext.threadPool.execute(session.worker);
					} else if (cmd_ == FtpCode.E_FTP_RSP_CODE_FILE_DISABLE.getCode()) {
						session.itemIndex--;
						session.step = 0;
						AppContext.threadPool.execute(session.worker);
					} else if (cmd_ == FtpCode.E_FTP_RSP_CODE_FILE_NAME_ERROR.getCode()) {
						session.itemIndex--;
						session.step = 0;
						AppContext.threadPool.execute(session.worker);
					}
				}
			}
		}
	}
}
