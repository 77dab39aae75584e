/*
 * Keeps a static list of resumable downloads backed by an SQLite table, one TransferInfo per
 * remote file keyed by its display name. onCreate reloads unfinished rows, onStart adds the file
 * named by the "devices" and "pcfile" extras, and startDownloads launches a SingleDownloadThread
 * for each record whose FileDownloader status is not 1. onTaskEvent then writes progress back to
 * the table or drops finished records. The state field holds the row index returned by
 * saveOrUpdate and is the id later passed to deleteById.
 */
package com.nornenix.wifi160.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.nornenix.wifi160.activity.callback.ProgressListener;
import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.file.MimeTypeResolver;
import com.nornenix.wifi160.model.DeviceInfo;
import com.nornenix.wifi160.model.PcFile;
import com.nornenix.wifi160.model.TransferInfo;
import com.nornenix.wifi160.net.download.FileDownloader;
import com.nornenix.wifi160.sqlite.SQLiteBreakpointDownload;
import com.nornenix.wifi160.util.DeviceUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 断点下载任务服务
 *
 */
public class DownloadService_1 extends Service implements ProgressListener
{
	public static List<TransferInfo> records = new ArrayList<TransferInfo>();

	private SQLiteBreakpointDownload database = null;
 
	DeviceInfo devices = null;

	@Override
	public void onCreate()
	{
	 
		if (database == null)
		{
			database = new SQLiteBreakpointDownload(this);
		}
		 /** 从数据库中读取下载列表 */
		 List<TransferInfo> downloads = database.queryByWhere(" and isDownloadOrUpload = 1 ");
		 for(TransferInfo info :downloads){
			 
			 // An unmounted SD card ends the whole load, not just the current row.
			 if ( !DeviceUtils.isSdCardMounted())
			 {
			 break;
			 }

			 // Rows whose display name is already in records are skipped, so running onCreate
			 // again adds no duplicates.
			 boolean flag = false;
			 // 判重
			 Iterator<TransferInfo> iterator = records.iterator();
		 while (iterator.hasNext())
		 {
			 String displayName =iterator.next().getDisplayName();
			 if (displayName.equals(info.getDisplayName()))
			 {
				flag = true;
				break;
			 }
		 }
		 
		 if (  !flag)
		 {
			 // 检查目录
			 File elem = new File(AppConstants.externalStoragePath + "/" + AppConstants.appName + "/" + info.getFileName() + "/" + "download");
			 if (( !elem.exists()) && ( !elem.isDirectory()))
			 {
				elem.mkdirs();
			 }
			 // 检查文件
			File destFile = new File(info.getLocalPath());
			if (destFile.exists())
			{
				 
				// A shorter local file keeps its record; one of exactly totalSize is finished and
				// its row is deleted; a longer one is neither kept nor deleted.
				if (destFile.length() < info.getTotalSize())// 文件未下载完
				{
					records.add(info);
				}
				else if (destFile.length() == info.getTotalSize())
				{
					database.deleteById(info.getState());
				}
			}
			else
			{
				try
				{
					destFile.createNewFile();
				}
				catch (IOException exception)
				{
					exception.printStackTrace();
				}
				records.add(info);
			}
		}
		}
		 
		super.onCreate();
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId)
	{
		// A null intent or missing extras ends the request here.
		Bundle bundle = intent == null ? null : intent.getExtras();
		if (bundle == null)
		{
			return;
		}
		devices = (DeviceInfo) bundle.getSerializable("devices");
		PcFile pcFile = (PcFile) bundle.getSerializable("pcfile");

		if ( devices == null ||  pcFile == null)
		{
			return;
		}
		// isExist stays true only when no record has this display name; otherwise nothing is
		// added, but startDownloads still runs.
		boolean isExist = true;
		// 任务存在，忽略
		Iterator<TransferInfo> iterator = records.iterator();
		while (iterator.hasNext())
		{
			String displayName = ((TransferInfo) iterator.next()).getDisplayName();
			if (displayName.equals(String.valueOf(pcFile.getFilePath()) + "/" + pcFile.getFile().getName()))
			{
				isExist = false;
				break;
			}
		}

		if (isExist)
		{
			// 检查目录
			String fileName = pcFile.getFile().getName();

			// The target is <storage>/<appName>/<device>/download/<type folder>, the type folder
			// chosen from the extension including its dot, e.g. ".pdf" for "report.pdf".
			StringBuilder stringBuilder = new StringBuilder(String.valueOf(AppConstants.externalStoragePath));
			stringBuilder.append("/").append(AppConstants.appName).append("/").append(devices.getDevicesName()).append("/download/");
			// A file name without a dot is resolved with an empty extension.
			int dotIndex = fileName.lastIndexOf(".");
			String mimeType = new MimeTypeResolver().getTypeFolder(dotIndex == -1 ? "" : fileName.substring(dotIndex, fileName.length()));
			stringBuilder.append(mimeType);
			File folder = new File(stringBuilder.toString());
			if (( !folder.exists()) || ( !folder.isDirectory()))
			{
				folder.mkdirs();
			}
			stringBuilder = new StringBuilder(String.valueOf(folder.getPath()));
			stringBuilder.append("/").append(fileName);
			File localFile = new File(stringBuilder.toString());
			if ( !localFile.exists())
			{
				try
				{
					localFile.createNewFile();
				}
				catch (IOException exception)
				{
					exception.printStackTrace();
				}
			}

			TransferInfo transferInfo = new TransferInfo();
			transferInfo.setFileName(devices.getDevicesName());
			transferInfo.setFilePath(pcFile.getFile().getName());
			transferInfo.setDisplayName(pcFile.getFilePath() + "/" + pcFile.getFile().getName());
			 
			transferInfo.setLocalPath(folder.getPath() + "/" + pcFile.getFile().getName());
			
			transferInfo.setTotalSize(pcFile.getFile().getSize());
			// Starting from the local file's length makes the record count bytes already on disk.
			transferInfo.setTransferred(localFile.length());
			transferInfo.setSpeed(1);

			if (database == null)
			{
				database = new SQLiteBreakpointDownload(this);
			}

			// The returned index becomes the record's state and later serves as the row id for
			// deleteById.
			int index = database.saveOrUpdate(transferInfo);
			index = index == -1 ? -1 : index;

			transferInfo.setState(index);
			records.add(transferInfo);
		}
		
		startDownloads();
	}
 
	private void startDownloads()
	{
	 
		// A FileDownloader is attached lazily and kept on the record; records whose status is 1
		// are skipped, and every other record gets a new SingleDownloadThread on each call.
		for (TransferInfo info : records)
        {
	         if(info.getDevice() == null){
	           info.setDevice(new FileDownloader());
	         }
	         FileDownloader downloader = info.getDevice();

            if (downloader.status == 1)
            {
                continue;
            }else{
	           (new SingleDownloadThread(DownloadService_1.this,info, downloader)).start();
	        }
        }
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public final void onTaskEvent(int group_id, long data, String download_infoStr)
	{
		// Only the first record whose local path equals download_infoStr is handled: -2 stores the
		// transferred bytes and updates its row, -1 deletes the row and the record, other codes
		// change nothing. The break after the switch leaves the for-each right after the removal,
		// so the ArrayList iterator is not advanced again.
		for (TransferInfo info : records)
		{
			if ( !info.getLocalPath().equals(download_infoStr))
			{
				continue;
			}

			switch (group_id)
			{
			case -2:
				info.setTransferred(data);
				database.updateRecord(info);
				break;

			case -1:
				database.deleteById(info.getState());
				records.remove(info);
				break;

			default:
				info.getTotalSize();
				break;
			}
			break;
		}
	}

	@Override
	public void onTaskState(int data)
	{

	}

}
