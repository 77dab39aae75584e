/*
 * Keeps the download queue in a static list shared with other components, fed by start intents and
 * by progress callbacks from the downloader. onStart turns intent extras into queue edits (pause
 * all, resume all, stop all, pick one, add one) and then submits one of two reusable Thread
 * objects to AppContext.threadPool. onProgress updates, removes and persists entries as transfers
 * report back. Task state is an int: 1 marks the running task, 3 a stopped one and 2 a waiting
 * one. The queue is stored per device under the part of the device name after its last hyphen;
 * onDestroy and onProgress save it only when the affected task belongs to that device.
 */
package com.nornenix.wifi160.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.nornenix.wifi160.activity.callback.ProgressListener;
import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.model.DownloadInfo;
import com.nornenix.wifi160.net.connection.CommandSender;
import com.nornenix.wifi160.net.download.FileDownloader2;
import com.nornenix.wifi160.util.BroadcastUtils;
import com.nornenix.wifi160.util.DeviceUtils;
import com.nornenix.wifi160.util.SharedPrefsStore;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 下载任务队列服务
 *
 */
public class DownloadService extends Service implements ProgressListener
{
	/**
	 * CopyOnWriteArrayList lets onProgress remove entries while iterating: its iterators walk a
	 * snapshot, so removal does not throw ConcurrentModificationException.
	 */
	public static List<DownloadInfo> tasks = new CopyOnWriteArrayList<DownloadInfo>();
	
	private DownloadInfo currentTask = null;
	
	public static List<DownloadInfo> folders = new ArrayList<DownloadInfo>();

	/**
	 * A transfer is stopped by setting this object's cancelled flag (plus downloading = false when
	 * switching tasks), not by interrupting a thread.
	 */
	public FileDownloader2 downloader = new FileDownloader2();

	/**
	 * The same Thread instances are handed to the pool again each time, so they act as plain
	 * Runnables; allTasksThread follows queue changes, singleTaskThread only the pick of one task
	 * by index.
	 */
	private Thread allTasksThread = new DownloadRetryThread(this);

	private Thread singleTaskThread = new DownloadStartThread(this);

	@Override
	public void onCreate()
	{
		CommandSender.getInstance().setContext(this);
		loadTasks();
		super.onCreate();
	}

	/**
	 * Loads the saved list for the current device, keyed by the device name after its last hyphen
	 * ("PC-7" gives "7"; with no hyphen lastIndexOf gives -1 and the whole name is used). Folder
	 * entries are left out of tasks. Entries are appended without clearing, so the refresh path in
	 * onStart clears tasks first. When AppContext.storage is null nothing happens, not even the
	 * pool submission.
	 */
	private void loadTasks()
	{	
		if(AppContext.storage!=null){
		List<DownloadInfo> downloads = SharedPrefsStore.loadCommList(this,AppContext.storage.getDevicesName().substring(AppContext.storage.getDevicesName().lastIndexOf("-")+1));
		if (downloads != null)
		{
			for (DownloadInfo downloadInfo : downloads)
			{
				if( ! downloadInfo.isFolder()){
					if (tasks == null)
					{
						tasks = new CopyOnWriteArrayList<DownloadInfo>();
					}
					tasks.add(downloadInfo);
				}
			}
			
			if (tasks != null && tasks.size() != 0)
			{
				// The state rewrite runs over every loaded entry, folders included, and only when
				// at least one task is queued: a saved 1 becomes 2, any other state becomes 3.
				for (DownloadInfo downloadInfo : downloads)
				{
					if (downloadInfo.getDownloadStat() == 1)
					{
						downloadInfo.setDownloadStat(2);
					}
					else{
						downloadInfo.setDownloadStat(3);
					}
				}
			}
		}
		if (tasks == null || tasks.size() == 0)
		{
			tasks = new CopyOnWriteArrayList<DownloadInfo>();
		}
		
		// The pool thread is submitted even when nothing was loaded.
		AppContext.threadPool.execute(allTasksThread);
		}
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId)
	{
		if (intent != null)
		{
			// allTaskOperationID acts on the whole queue (1 resume, 2 pause, 3 stop and clear); 0
			// or a missing extra falls through to the per-task extras below.
			int allTaskOperationID = intent.getIntExtra("allTaskOperationID", 0);
			if (allTaskOperationID > 0)
			{
				switch (allTaskOperationID)
				{
				case 1:
					// Stopped tasks (3) become waiting (2); the pool thread is submitted only if
					// no task is in state 1.
					if (tasks != null && tasks.size() != 0)
					{
						boolean isDownloading = false;
						for (DownloadInfo downloadInfo : tasks)
						{
							if (downloadInfo.getDownloadStat() == 1)
							{
								isDownloading = true;
							}
							if (downloadInfo.getDownloadStat() == 3)
							{
								downloadInfo.setDownloadStat(2);
							}
						}
						if ( ! isDownloading)
						{
							AppContext.threadPool.execute(allTasksThread);
						}
					}
					break;
				case 2:
					if (downloader != null)
					{
						downloader.cancelled = true;
					}
					// Every task not already 3 becomes 3; only when all of them were already 3 is
					// the pool thread submitted.
					if (tasks != null && tasks.size() != 0)
					{
						boolean isExecute = false;
						for (DownloadInfo downloadInfo : tasks)
						{
							if (downloadInfo.getDownloadStat() != 3)
							{
								downloadInfo.setDownloadStat(3);
								isExecute = true;
							}
						}
						if ( ! isExecute)
						{
							AppContext.threadPool.execute(allTasksThread);
						}
					}
					break;
				case 3:
					stopDownloads();
					break;
				default: 
					break;
				}
			}else
			{	
				//暂停
				int stopDOWNLOADInt = intent.getIntExtra("stopDOWNLOADInt", 0);
				// 1 cancels the running transfer and broadcasts the given path; 2 cancels, clears
				// and saves an empty queue, then stops the service.
				if (stopDOWNLOADInt == 1)
				{
					if (downloader != null)
					{
						downloader.cancelled = true;
					}
					String filePath = intent.getStringExtra("stopDOWNLOAD");
					if (filePath != null)
					{
						new BroadcastUtils().broadcastFilePath(this, filePath);
					}
				}else if(stopDOWNLOADInt ==2)
				{
					stopDownloads();
				}else
				{
					if (intent.getIntExtra("isRefreshDownload", -1) == 1)
					{
						// Clearing before loadTasks keeps the reload from appending a second copy
						// of each saved task.
						tasks.clear();
						loadTasks();
					}					
					int downloadItem = intent.getIntExtra("DownloadItem", -1);
					int downloadStop = intent.getIntExtra("DownloadStop", -1);
					// A stop index must be within the queue; that task is paused (its transfer
					// stopped if it is the one downloading) and the queue moves on to the next.
					if (downloadStop != -1 && tasks.size() > downloadStop)
					{
						if (tasks.get(downloadStop).getDownloadStat() == 1)
						{
							downloader.cancelled = true;
							downloader.downloading = false;
						}
						tasks.get(downloadStop).setDownloadStat(3);
						
						AppContext.threadPool.execute(allTasksThread);						
					}
					// Picking a task stops whichever task is in state 1, marks the chosen index 1
					// and runs singleTaskThread; the early return means a "download" bundle in the
					// same intent is not processed.
					if (downloadItem != -1 && tasks.size() > downloadItem)
					{
						for (DownloadInfo downloadInfo : tasks)
						{
							if (downloadInfo.getDownloadStat() == 1)
							{
								downloader.cancelled = true;
								downloader.downloading = false;
								downloadInfo.setDownloadStat(3);
							}
						}
						tasks.get(downloadItem).setDownloadStat(1);
						AppContext.threadPool.execute(singleTaskThread);
						AppContext.getTaskCount();
						return;
					}
					
					Bundle bundle = intent.getExtras();
					if (bundle != null)
					{
						currentTask = (DownloadInfo) bundle.getSerializable("download");
						if (currentTask != null)
						{
							// Tasks are matched by PC path plus file name joined with no
							// separator; a match already in the queue is reset to 2 instead of
							// being added again, so repeating a request requeues the existing
							// entry.
							String filePath = currentTask.getFilePathPc()+currentTask.getFileName();						
							boolean flag = true;//新增
							for (DownloadInfo downloadInfo : tasks)
							{
								if ((downloadInfo.getFilePathPc()+downloadInfo.getFileName()).equals(filePath))
								{
									downloadInfo.setDownloadStat(2);
									flag = false;
								}
							}
							if(flag){
								currentTask.setDownloadStat(2);
								tasks.add(currentTask);//添加到集合
							}
							
							AppContext.getTaskCount();
							AppContext.threadPool.execute(allTasksThread);
							
							new BroadcastUtils().broadcastFilePath(this, null);
							return;
						}
					}
				}				
			}
		}
	}

	
	/**
	 * Cancels the transfer, empties the queue and saves that empty list under the current device
	 * key, so a later loadTasks finds nothing, then stops the service.
	 */
	private void stopDownloads(){
		if (downloader != null)
		{
			downloader.cancelled = true;
		}
		if(tasks!=null)
			tasks.clear();
		String computerId = AppContext.storage.getDevicesName().substring(AppContext.storage.getDevicesName().lastIndexOf("-")+1);
		SharedPrefsStore.saveCommList(this, tasks,computerId);
		stopService(new Intent(this, DownloadService.class));
	};
	
	
	
	@Override
	public void onDestroy()
	{
		// Only the first task's computer id is checked; if it matches the current device the whole
		// queue is saved, and an empty queue saves nothing.
		Iterator<DownloadInfo> iterator = tasks.iterator();
		if (iterator.hasNext())
		{
			DownloadInfo downloadInfo = (DownloadInfo) iterator.next();
			String computerStr = AppContext.storage.getDevicesName().substring(AppContext.storage.getDevicesName().lastIndexOf("-")+1);
			if (computerStr.equals(downloadInfo.getComputerId()))
			{
				SharedPrefsStore.saveCommList(this, tasks, computerStr);
			}
		}
		super.onDestroy();
	}

	/**
	 * group_id selects the event: -2 and -1 may remove entries, -3 is ignored, and any other value
	 * carries a byte count in download_infoInt for the file whose path download_infoStr contains.
	 * Matching uses contains, so the first task in queue order whose path fits wins.
	 * downloadComputerId stays null unless a task matched, and only then can the list be saved at
	 * the end.
	 */
	@Override
	public final void onProgress(int group_id, long download_infoInt, String download_infoStr)
	{
		DownloadInfo tasks_DownloadInfo;
		Iterator<DownloadInfo> iterator;
		String downloadComputerId = null;
		
		switch (group_id)
		{
		case -2:
			iterator = tasks.iterator();
			downloadComputerId = null;
			while (iterator.hasNext())
			{
				tasks_DownloadInfo = (DownloadInfo) iterator.next();
				// Here a folder matches when its own path contains the reported string, the
				// reverse of the -1 case; downloadSpeed is bumped and the folder is removed at
				// once.
				if (tasks_DownloadInfo.isFolder())
				{
					String startFilePathStr = tasks_DownloadInfo.getFilePathPc();
					if (startFilePathStr.contains(download_infoStr))
					{
						tasks_DownloadInfo.setDownloadSpeed(tasks_DownloadInfo.getDownloadSpeed() + 1);
						downloadComputerId = tasks_DownloadInfo.getComputerId();
						// Removal mid-loop works on the snapshot iterator; the break then leaves
						// that stale snapshot.
						tasks.remove(tasks_DownloadInfo);
						
						// An empty queue stops the service, yet the pool thread below is still
						// submitted.
						if (tasks.size() == 0)
						{
							stopService(new Intent(this, DownloadService.class));
						}
						AppContext.getTaskCount();
						new BroadcastUtils().broadcastFilePath(this, tasks_DownloadInfo.getFilePathPc());
						break;
					}
				}
			}
			AppContext.threadPool.execute(allTasksThread);
			break;
		case -1:
			// 下载完成
			iterator = tasks.iterator();
			downloadComputerId = null;
			while (iterator.hasNext())
			{
				tasks_DownloadInfo = (DownloadInfo) iterator.next();
				if (tasks_DownloadInfo.isFolder())
				{
					String startFilePathStr = tasks_DownloadInfo.getFilePathPc();
					// For folders downloadSpeed counts completion reports under that folder; the
					// folder leaves the queue once the count reaches getFileSize, e.g. on the
					// third report when the size is 3.
					if (download_infoStr.contains(startFilePathStr))
					{
						tasks_DownloadInfo.setDownloadSpeed(tasks_DownloadInfo.getDownloadSpeed() + 1);
						downloadComputerId = tasks_DownloadInfo.getComputerId();
						if (tasks_DownloadInfo.getDownloadSpeed() >= tasks_DownloadInfo.getFileSize())
						{
							tasks.remove(tasks_DownloadInfo);
							if (tasks.size() == 0)
							{
								stopService(new Intent(this, DownloadService.class));
							}
						}
						AppContext.getTaskCount();
						new BroadcastUtils().broadcastFilePath(this, tasks_DownloadInfo.getFilePathPc());
						break;
					}
				}
				else
				{
					// A file task matches when the reported path contains PC path + "/" + file
					// name, e.g. "D:/docs/a.txt" matches path "D:/docs" with name "a.txt".
					String startFilePathStr = tasks_DownloadInfo.getFilePathPc() + "/" + tasks_DownloadInfo.getFileName();
					if (download_infoStr.contains(startFilePathStr))
					{
						downloadComputerId = tasks_DownloadInfo.getComputerId();
						tasks.remove(tasks_DownloadInfo);
						if (tasks.size() == 0)
						{
							stopService(new Intent(this, DownloadService.class));
						}
						AppContext.getTaskCount();
						new BroadcastUtils().broadcastFilePath(this, startFilePathStr);
						break;
					}
				}
			}
			AppContext.threadPool.execute(allTasksThread);
			break;
		case -3:
			break;
			// 正在下载
		default:
			iterator = tasks.iterator();
			downloadComputerId = null;
			while (iterator.hasNext())
			{
				tasks_DownloadInfo = (DownloadInfo) iterator.next();
				String startFilePathStr = tasks_DownloadInfo.getFilePathPc() + "/" + tasks_DownloadInfo.getFileName();
				if (download_infoStr.contains(startFilePathStr))
				{
					downloadComputerId = tasks_DownloadInfo.getComputerId();
					tasks_DownloadInfo.setDownloadSize(download_infoInt);
					// The percentage is loaded / size * 100 in floating point with one decimal:
					// 512 of 2048 bytes gives "25.0"; a size of 0 skips the division and reports
					// "0".
					String progressStr = "0";
					long size = tasks_DownloadInfo.getFileSize();
					long loadedSize = tasks_DownloadInfo.getDownloadSize();
					if (size == 0)
					{
						progressStr = "0";
					}
					else
					{
						double percent = (new Double(loadedSize).doubleValue() / new Double(size).doubleValue()) * 100.0D;
						progressStr = new DecimalFormat("#.0").format(percent);// 格式化为百分数
						if (progressStr == null || progressStr.equals("") || progressStr.equals("null"))
						{
							progressStr = "0";
						}
					}
					tasks_DownloadInfo.setDownloadRate(progressStr);
					int size8Str = DeviceUtils.percentOf(tasks_DownloadInfo.getFileSize(), tasks_DownloadInfo.getDownloadSize());
					tasks_DownloadInfo.setDownloadSpeed(size8Str);
					break;
				}
			}
			break;
		}

		// Same device key as loadTasks uses, so progress is saved only for tasks of the current
		// device.
		String computerIdStr = AppContext.storage.getDevicesName().substring(AppContext.storage.getDevicesName().lastIndexOf("-")+1);

		// 保存进度
		if (computerIdStr.equals(downloadComputerId))
		{
			SharedPrefsStore.saveCommList(this, tasks, computerIdStr);
		}
	}

	/**
	 * Only -2 is handled; any other value is ignored.
	 */
	@Override
	public void onProgress(int data)
	{
		// -2: the file could not be fetched; its task stops (3) and the queue moves on.
		if (data == -2)
		{
			downloader.downloading = false;
			for (DownloadInfo downloadInfo : tasks)
			{
				if (downloadInfo.getDownloadStat() == 1)
				{
					downloadInfo.setDownloadStat(3);
				}
			}
			AppContext.threadPool.execute(allTasksThread);
		}
	}

}
