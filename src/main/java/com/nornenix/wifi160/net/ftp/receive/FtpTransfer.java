package com.nornenix.wifi160.net.ftp.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;

import com.nornenix.wifi160.activity.callback.ResponseListener2;
import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.file.MimeTypeResolver;
import com.nornenix.wifi160.model.SlideState;
import com.nornenix.wifi160.model.TaskState;
import com.nornenix.wifi160.model.TransferProgress;
import com.nornenix.wifi160.net.ftp.transfer.FileTransfer;
import com.nornenix.wifi160.net.ftp.transfer.ProgressListener;
import com.nornenix.wifi160.net.ftp.transfer.TransferListener;
import com.nornenix.wifi160.util.DeviceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class FtpTransfer implements ResponseListener2,
		ProgressListener {
	TaskState localTaskState;
	int step;
	List<TaskState> itemList = null;
	FileTransfer dataSession = null;
	TransferListener request = null;
	private Context context;
	List<TransferProgress> pendingEntries = new ArrayList<TransferProgress>();
	int itemIndex = 0;
	String lastCommand = "";
	Thread worker = new FtpTransferThread(this);
	int state = 99999;
	boolean connected = true;
	private boolean receiverRegistered = false;
	public boolean active = false;

	private Handler mHandler = new FtpTransferHandler(this);
	
	private BroadcastReceiver receiver = new FtpResponseReceiver2(this);

	public FtpTransfer(Context context, TransferListener request) {
		this.context = context;
		this.request = request;
	}

	/* 扫描手机相机目录中的图片和视频 */
	private void scanCameraFiles() {
		if (!DeviceUtils.isSdCardMounted()) {
			if (this.request != null) {
				this.request.onError(1);
			}
			release();
		} else {
			if (itemList != null) {
				itemList.clear();
			}

			itemList = new ArrayList<TaskState>();
			MimeTypeResolver mimeTypeResolver = new MimeTypeResolver();
			for (SlideState ss : AppContext.storageList) {
				String folder = ss.getTitle() + "/DCIM/Camera";
				File path = new File(folder);
				if (path.exists()) {
					for (File file : path.listFiles()) {
						if (file.isFile()) {
							String extension = file.getName();
							if (extension != null && extension.length() > 0) {
								int lastIndex = extension.lastIndexOf('.');
								if (lastIndex >= 0
										&& lastIndex < extension.length() - 1) {
									extension = extension.substring(lastIndex);
								}
							}
							if (!mimeTypeResolver.isImage(extension) && !extension.equalsIgnoreCase(".avi") && !extension.equalsIgnoreCase(".mp4") 
									&& !extension.equalsIgnoreCase(".mov") && !extension.equalsIgnoreCase(".flv") && !extension.equalsIgnoreCase(".3gp") 
									&& !extension.equalsIgnoreCase(".m4v") && !extension.equalsIgnoreCase(".wmv") && !extension.equalsIgnoreCase(".rm") 
									&& !extension.equalsIgnoreCase(".rmvb") && !extension.equalsIgnoreCase(".mkv") && !extension.equalsIgnoreCase(".ts") 
									&& !extension.equalsIgnoreCase(".webm") && !extension.equalsIgnoreCase(".f4v") && !extension.equalsIgnoreCase(".swf")) {
								continue;
							} 
							TaskState taskState = new TaskState();
							taskState.setRemotePath(file.getName());
							taskState.setLocalPath(file.getPath());
							taskState.setStartTime(file.length());
							taskState.setEndTime(file.lastModified());
							taskState.setChecksum(file.getName());
							itemList.add(taskState);
						}
					}
				}
			}
		}
	}

	/* 启动对拍照图片的扫描过程 */
	public final void start() {
		try {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(AppConstants.fileTransferMsgRspKey);
			intentFilter.addAction(AppConstants.fileTransferPctomKey);
			this.context.registerReceiver(receiver, intentFilter);
			receiverRegistered = true;
			scanCameraFiles();
			if ((this.itemList != null) && (this.itemList.size() != 0)) {
				this.localTaskState = this.itemList.get(this.itemIndex);
				this.dataSession = new FileTransfer();
				step = 0;
				AppContext.threadPool.execute(worker);
			} else {
				request.onError(2);
				this.release();
			}
		} catch (Exception e) {
			this.request.onError(3);
			this.release();
		}
	}

	@Override
	public void onProgress(int current, int total) {
		this.localTaskState.setByteSize(current);
	}

	@Override
	public void onResponse(int what, Object data) {

	}

	public final void unregister() {
		if(receiverRegistered){
			try {
				context.unregisterReceiver(receiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/* 释放资源 */
	public final void release() {
		unregister();
		if (this.dataSession != null) {
			this.dataSession.disconnect();
			this.dataSession.stopDownload();
		}
		if (this.itemList != null) {
			this.itemList.clear();
			this.itemList = null;
		}
		lastCommand = null;
		connected = false;
		if(pendingEntries != null){
			pendingEntries.clear();
			pendingEntries = null;
		}
	}

	/* 中断传输 */
	public final void abort() {
		this.step = 5;
		AppContext.threadPool.execute(worker);
		this.release();
	}
}
