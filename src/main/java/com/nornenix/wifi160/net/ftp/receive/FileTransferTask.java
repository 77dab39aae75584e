/*
 * Drives one FTP session over the command channel, in one of three modes chosen in the constructor
 * from the TaskState's paused flag and total count: a single upload, an upload of a local
 * directory tree, or a download of a remote directory tree. The task keeps a numeric state and a
 * queue of TaskState entries. Each step sets state and hands the shared FtpCommandThread to the
 * thread pool, which sends the matching command; FtpResponseReceiver then reads the reply and
 * picks the next state. Those two classes read and write the package-private fields directly, so
 * state must be set before the worker is executed. close ends the session, unregisters the
 * receiver, broadcasts the upload-file action and sets the queue to null.
 */
package com.nornenix.wifi160.net.ftp.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.nornenix.wifi160.activity.backup.ImagechildBackupActivity;
import com.nornenix.wifi160.activity.callback.ResponseListener2;
import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.model.TaskState;
import com.nornenix.wifi160.net.listener.ByteProgressListener;
import com.nornenix.wifi160.net.ftp.transfer.FileTransfer;
import com.nornenix.wifi160.net.ftp.transfer.ProgressListener;
import com.nornenix.wifi160.service.FileTransferService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class FileTransferTask implements ResponseListener2, ByteProgressListener, ProgressListener {
    /**
     * Local root for downloaded directories; the constructor creates this path plus the task's
     * remote name when it is missing.
     */
    private String directoryDownloadPath = new StringBuilder(String.valueOf(AppConstants.externalStoragePath)).append(
            "/").append(AppConstants.appName).append("/Download/Directory/").toString();
    
    private String downloadPath = new StringBuilder(String.valueOf(AppConstants.externalStoragePath)).append(
            "/").append(AppConstants.appName).append("/Download/").toString();
    /**
     * Set by close and by the finishing branches of nextFile and scanLocalFiles.
     */
    public boolean finished = false;
    /**
     * Counts every regular file found by scanLocalFiles, including zero-length files that are not
     * queued; onProgress compares it against the current entry's byte size.
     */
    public int fileCount = 0;
    /**
     * Incremented once per completed transfer in directory mode.
     */
    public int transferredCount = 0;
    
    /**
     * Created in the constructor; the receiver calls connect, startUpload and startReceiving on
     * it, and close disconnects it.
     */
    FileTransfer dataConnection = null;
    
    /**
     * The worker sets this before each send, and the receiver compares it with the LIST command
     * name to decide how to parse the reply; close sets it to null.
     */
    String lastCommand = "";
    /**
     * Chooses the 200 or 500 answer in the worker's status case; close clears it.
     */
    boolean connected = true;
    
    private Context context;
    /**
     * In directory mode the head entry is the one being transferred, and the receiver removes it
     * once its data connection closes; close sets the list to null, so readers check for null
     * first.
     */
    List<TaskState> fileQueue = new ArrayList<TaskState>();
    TaskState currentFile;
    /**
     * Serves both as the LIST argument and as the local parent that listed names are appended to.
     */
    String listPath = null;
    /**
     * When uploading, the parent of the local root, removed from scanned paths to form remote
     * paths; when downloading, the remote directory recorded in each listed entry's checksum.
     */
    String remotePath = null;
    int sessionId;
    private String localPath = null;
    /**
     * True in both tree modes; it decides whether a finished file pops the queue and how
     * onProgress counts.
     */
    boolean directoryMode = false;
    /**
     * Text after the code in the last data-connection-close reply; later STOR commands append it
     * after a "*".
     */
    String lastReplyText = null;
    
    // 命令状态: 0 PASV, 1 STOR, 2 SIZE, 3 RETR, 4 LIST, 5 ABOR, 6 QUIT
    int state = 0;

    /**
     * A single Runnable that is reused; each execute runs it once against whatever state holds at
     * that moment.
     */
    Thread worker = new FtpCommandThread(this);

	/**
	 * Registered in the constructor and unregistered in close.
	 */
	private BroadcastReceiver receiver = new FtpResponseReceiver(this);

	public FileTransferTask(Context context, TaskState tState, int sessionId) {
		// Assign the fields
		this.context = context;
		this.currentFile = tState;
		this.sessionId = sessionId;
		this.localPath = tState.getLocalPath();
		this.fileCount = 0;
		this.transferredCount = 0;
		           


		// Create the data connection
		dataConnection = new FileTransfer();
		
		// Listen for responses
		IntentFilter filter = new IntentFilter();
        filter.addAction(AppConstants.fileTransferMsgRspKey);
        filter.addAction(AppConstants.fileTransferPctomKey);
        context.registerReceiver(receiver, filter);
		// A paused task is a directory transfer: a total count of 1 uploads a local tree, and any
		// other count downloads a remote tree.
		if(tState.isPaused()){
		    if (tState.getTotalCount() == 1) {
		        // Remote paths are relative to the parent of the local root; for example, local
		        // "/x/Photos" gives remotePath "/x", so scanned files get remote paths under
		        // "/Photos".
		        remotePath = tState.getLocalPath().substring(0,
		                tState.getLocalPath().lastIndexOf("/"));
	            directoryMode = tState.isPaused();
	            scanLocalFiles(tState.getLocalPath());
	            // Starts the first queued file with PASV, or sends QUIT when nothing was queued.
	            nextFile();
		    } else {
	            // For example, local "/x/dl" with remote "Music" lists "/x/dl/Music" and sets
	            // remotePath "/Music".
	            listPath = tState.getLocalPath() + "/" + tState.getRemotePath();
	            remotePath = "/" + tState.getRemotePath();
	            directoryMode = tState.isPaused();
	            String downDirPath = directoryDownloadPath + tState.getRemotePath();
	            File dirFile = new File(downDirPath);
	            if (!dirFile.exists() || !dirFile.isDirectory()) {//不存在目录或不是目录类型
	                dirFile.mkdirs();
	            }	            
	            // The queue is emptied so the LIST reply builds the entries from scratch.
	            fileQueue.clear();
		        state = 4; // LIST
	            AppContext.threadPool.execute(worker);
		    }
		    
		} else {
		    System.out.println("手机上传："+tState.getLocalPath());
		    // A single upload starts with PASV; the PASV reply then leads to STOR with the current
		    // entry's checksum.
		    state = 0; // PASV
		    AppContext.threadPool.execute(worker);
		}
	}

     /**
     * 扫描本地文件夹
     * 
     * @param directoryPath
     */
    private void scanLocalFiles(String directoryPath) {
        // Walks the tree recursively and queues one entry per non-empty regular file and per empty
        // directory, storing each entry's remote location in its checksum.
        File directory = new File(directoryPath);
        if (directory.isDirectory()) {
            File[] filelist = directory.listFiles();
            for (File file : filelist) {
                try {
                    // Names that start with "." are skipped; an empty name throws inside
                    // substring, and the catch skips it as well.
                    if (file.getName().substring(0, 1).equals(".")) {// 非有效文件
                        continue;
                    }

                } catch (Exception e) {
                    continue;
                }
                /**
                 * 文件夹
                 */
                if (file.isDirectory()) {
                    /**
                     * 空文件夹
                     */
                    if (file.listFiles() == null || file.listFiles().length == 0) {
                        // An empty directory is queued with a trailing "/" and no remote name,
                        // which the worker uses to send a directory STOR.
                        TaskState state = new TaskState();
                        state.setTotalCount(1);
                        state.setLocalPath(file.getPath() + "/");
                        // For example, "/x/Photos/e" with remotePath "/x" gives the checksum
                        // "/Photos/e/".
                        state.setChecksum(file.getPath().replace(remotePath, "") + "/");// 索引remote路径
                        fileQueue.add(state);
                    }
                    /**
                     * 递归
                     */
                    scanLocalFiles(file.getPath());
                } else {
                    /**
                     * 普通文件
                     */
                    fileCount++;
                    TaskState state = new TaskState();
                    // Zero-length files are not queued, although fileCount has already counted
                    // them.
                    if (file.length() != 0) {
                        state.setTotalCount(1);
                        state.setPaused(false);
                        state.setLocalPath(file.getPath());
                        state.setRemotePath(file.getName());
                        // The file length goes into startTime and the modification time into
                        // endTime.
                        state.setStartTime(file.length());
                        if (!state.isPaused()
                                && file.getName().indexOf(".") != -1) {
                            // Takes the suffix from the first dot, so "a.tar.gz" gives ".tar.gz".
                            state.setMimeType(file.getName().substring(
                                    file.getName().indexOf(".")));
                        }
                        state.setEndTime(file.lastModified());
                        // For example, directoryPath "/x/Photos/a" gives the checksum "/Photos/a".
                        state.setChecksum(directoryPath.replace(remotePath, ""));// 索引remote路径
                        fileQueue.add(state);
                    }
                }
            }
        } else {
            // A root that is not a directory ends the task at once; the constructor's nextFile
            // then finds the queue null.
            finished = true;
            close();
        }
    }
	
	/**
	 * Processes the queue and sets the appropriate state for the next file
	 */
	final void nextFile() {
		// Paused entries are directories and are dropped; the first non-paused entry becomes
		// currentFile and stays at the head until its data connection closes.
		while (fileQueue != null && fileQueue.size() != 0) {
			// Get the next file and tell the worker to transfer it
			currentFile = fileQueue.get(0);
			if(currentFile.isPaused()){
			    fileQueue.remove(currentFile);
			} else {
			    state = 0; // PASV
	            AppContext.threadPool.execute(worker);
	            return;			
			}
		}
		
		// No more files. Send the QUIT message
		state = 6; // QUIT
		// QUIT is queued and then close runs straight away.
		AppContext.threadPool.execute(worker);
		finished = true;
		close();
	}
    
	/**
	 * Close the connection, unregister receivers and notify the service
	 */
	public final void close() {
		finished = true;
		try{
			// Unregistering a receiver twice throws, so the catch lets close run more than once.
			context.unregisterReceiver(receiver);
		}catch(Exception e){
			
		}
		
		// Stop the data connection download
		if (dataConnection != null) {
			dataConnection.disconnect();
			dataConnection.stopDownload();					
		}
		// Tells FileTransferService that the transfer for localPath has ended.
		Intent intent = new Intent();
		intent.putExtra("filepath", localPath);
		intent.setAction(FileTransferService.uploadFileAction);
		context.sendBroadcast(intent);
		
		sessionId = 0;
		currentFile = null;
		lastCommand = null;
		connected = false;
		lastReplyText = null;
		// The queue is cleared and set to null; nextFile and the worker check for null.
		if(fileQueue != null){
			fileQueue.clear();
			fileQueue = null;
		}
	}

    @Override
    public final void onResponse(int event, Object data) {
    }

    @Override
    public final void updateProgress(long progress) {
        // Stores the running byte count on the current entry.
        currentFile.setByteSize(progress);
    }
    
    @Override
    public final void onProgress(int progress, int total) {
        // In directory mode, only completions count: the current entry's byte size goes up by one,
        // and a broadcast is sent once it reaches fileCount. In single mode, completion stores the
        // final count and broadcasts.
        if (progress == total) {
            if (directoryMode) {
                currentFile.setByteSize(currentFile.getByteSize() + 1);
                transferredCount++;
                if (fileCount <= currentFile.getByteSize()) {
                    // 通知传输状态更新
                    Intent intent = new Intent();
                    intent.putExtra("filepath", localPath);
                    intent.setAction(FileTransferService.uploadFileAction);
                    context.sendBroadcast(intent);
                }
            } else {
                currentFile.setByteSize(progress);
                // 通知传输状态更新
                Intent intent = new Intent();
                intent.putExtra("filepath", localPath);
                intent.setAction(FileTransferService.uploadFileAction);
                context.sendBroadcast(intent);
            }
        } else if (!directoryMode) {
            // 通知上传进度
            currentFile.setByteSize(progress);
            Intent intent = new Intent();
            intent.setAction(ImagechildBackupActivity.UPLOAD_SIZE_ACTION);
            context.sendBroadcast(intent);
        }
    }
    /**
     * Force abort
     */
    public final void abort() {
        // The broadcast is sent only while a file is current, but ABOR is sent either way; the
        // abort reply code then closes the task in the receiver.
        if ( currentFile!= null) {
            Intent intent = new Intent();
            intent.putExtra("filepath", localPath);
            intent.setAction(FileTransferService.uploadFileAction);
            context.sendBroadcast(intent);
        }
        state = 5; // ABOR
        AppContext.threadPool.execute(worker);
    }
}
