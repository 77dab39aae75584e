/*
 * Handles taps on entries of a remote PC file listing. A directory is appended to currentPath and
 * a new listing is requested. For a file, the server is first told which file was chosen. Audio
 * and video then open as a playlist of signed HTTP URLs to the selected task's host. Images open
 * in a pager over the activity's download URLs. Any other file opens from the local temp cache
 * when a copy of matching size exists, and is otherwise downloaded through LoadFileActivity.
 */
package com.nornenix.wifi160.activity.file;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.activity.download.LoadFileActivity;
import com.nornenix.wifi160.activity.photoview.ViewPagerActivity;
import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.file.MimeTypeResolver;
import com.nornenix.wifi160.model.PcFile;
import com.nornenix.wifi160.music.Mp3Item;
import com.nornenix.wifi160.music.MusicActivity;
import com.nornenix.wifi160.net.connection.CommandSender;
import com.nornenix.wifi160.net.vo.MyFile;
import com.nornenix.wifi160.report.StatReporter;
import com.nornenix.wifi160.util.DeviceUtils;
import com.nornenix.wifi160.video.VideoItem;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

final class FileManagerItemClickListener implements AdapterView.OnItemClickListener{
	final FileManagerActivity activity;

	FileManagerItemClickListener(FileManagerActivity activity) {
		this.activity = activity;
	}

	/**
	 * Compares canonical paths, so ".." segments and links are resolved first. The trailing
	 * separator keeps a sibling such as /x/temp2/f from matching /x/temp. A path that cannot be
	 * resolved counts as outside.
	 */
	private static boolean isInsideDir(File dir, File target) {
		try {
			String dirPath = dir.getCanonicalPath();
			String targetPath = target.getCanonicalPath();
			return targetPath.startsWith(dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	public final synchronized void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Without a selected task no URL or command can be built, so an error is posted and
		// nothing opens.
		if(FileManagerActivity.taskList.isEmpty() || FileManagerActivity.taskList.get(FileManagerActivity.taskIndex) == null){
			FileManagerActivity.sendErrorMessage(activity, activity.getString(R.string.link_error));
			return ;
		}
		
		// A null path becomes empty, so the directory branch adds no separator before the first
		// segment.
		if(activity.currentPath == null){
			activity.currentPath = "";
		}
		
		PcFile pf = activity.fileItems.get(position);
		MyFile file = pf.getFile();
		
		if(file.getIsDir() == 0){
			
			/** 发送找到文件命令*/
			CommandSender sender = CommandSender.getInstance();
			sender.setContext(activity);
			sender.findFile(pf.getFilePath()+"\\"+file.getName(), activity);
			
			MimeTypeResolver resolver = new MimeTypeResolver();
			// getMediaType is non-null only for media files, and the same value later serves as
			// the MIME type of the video intent.
			String type = MimeTypeResolver.getMediaType(pf.getFileMime());
			
			/** 音视频文件*/
			if(type!=null){
				
				List<VideoItem> videoItems = null;
				List<Mp3Item> musicItems = null;
				int index = 0;
				// The tapped file decides the playlist kind: an audio tap gathers only audio
				// siblings, and any other media tap gathers only non-audio media.
				boolean isMusic = MimeTypeResolver.isAudio(pf.getFileMime()); 
				
				for (int i = 0; i < activity.fileItems.size(); i++) {
					PcFile f = activity.fileItems.get(i);
					MyFile d = f.getFile();
					String itemType = MimeTypeResolver.getMediaType(f.getFileMime());
					
					if(itemType != null){
						
						String URL = "http://"+FileManagerActivity.taskList.get(FileManagerActivity.taskIndex).getIp() + ":" + FileManagerActivity.taskList.get(FileManagerActivity.taskIndex).getHttpPort() + "/" + URLEncoder.encode(f.getFilePath()) + "/" + URLEncoder.encode(d.getName())
						+"?"
						+"d=";
						if(AppContext.telephony == null){
							AppContext.initDeviceId(activity);
						}
						URL = URL + AppContext.deviceId +"&"
						+"k=";
						
						// URLEncoder writes spaces as "+", so they become %20, e.g. "a b.mp3"
						// becomes "a%20b.mp3". Collapsing "//" also breaks the scheme, which the
						// last replace restores.
						URL = URL.replace("+", "%20").replace("%2F", "/").replace("\\/", "/").replace("\\", "/").replace("//", "/").replace("http:/","http://");
	                	
						// Signed part starts at the first "/" after the last colon, skipping
						// ":port", and ends before "?", e.g. ":8080/a/b.mp3?" gives
						// "/a/b.mp3".
						String urlPath = URL.substring(URL.indexOf("/", URL.lastIndexOf(":")) , URL.lastIndexOf("?"));
						// The query already ends in "k=", so the MD5 of the signed path, the task
						// key and the marker becomes the k value.
						URL += DeviceUtils.md5(urlPath + FileManagerActivity.taskList.get(FileManagerActivity.taskIndex).getKey() + AppConstants.encryptionMarker);
						
						/** 文件加载地址*/
						if(MimeTypeResolver.isAudio(f.getFileMime()) && isMusic){
							Log.d("nimei", "fileName="+d.getName());
							Mp3Item file2 = new Mp3Item(d.getName(), URL);
							
							if(musicItems == null)
								musicItems = new ArrayList<Mp3Item>();
							
							musicItems.add(file2);
							// The tapped entry is found by reference, so index is its position
							// within the filtered playlist; it stays 0 if nothing matches.
							if(file == d){
								index = musicItems.size() - 1;
							}
						}else if(!isMusic){
							VideoItem video = new VideoItem(d.getName(),URL);
							if(videoItems == null)
								videoItems = new ArrayList<VideoItem>();
							
							videoItems.add(video);
							if(file == d){
								index = videoItems.size() - 1;
							}
						}
					}
				}
				
				if(isMusic){
					Intent intent = new Intent(activity.getApplicationContext(),MusicActivity.class);
					intent.putExtra("urls", (Serializable)FileManagerActivity.toObjectArray(musicItems));
					intent.putExtra("index", index);
					activity.startActivity(intent);
					
				}else{
					Intent intent = new Intent();
	                intent.setAction(Intent.ACTION_VIEW);
	                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	                // Only the tapped video's URL is handed to an external viewer; the rest of
	                // videoItems is not passed on.
	                intent.setDataAndType(Uri.parse(videoItems.get(index).getUrl()), type);
	                activity.startActivity(intent);
				}
			}else if(MimeTypeResolver.isImage(pf.getFileMime())){
				if(!DeviceUtils.isSdCardMounted()){
					Toast.makeText(activity.getApplicationContext(),activity.getString(R.string.sdcarderror),Toast.LENGTH_LONG).show();
					return;
				}
				/** 启动浏览图片*/
				for(int j=0;j<activity.downloadUrls.size();j++){
					String pic = URLDecoder.decode(activity.downloadUrls.get(j));
					int start = pic.lastIndexOf("/");
					int last = pic.lastIndexOf("?");
					String name = pic.substring(start+1, last);
					if(name.equals(pf.getFile().getName())){
						Intent intent=new Intent();
						intent.setClass(activity, ViewPagerActivity.class) ;
						Bundle bundle=new Bundle();
						bundle.putStringArrayList("pc_photo_path", activity.downloadUrls);
						bundle.putInt("CurrentPageIndex", j);
						intent.putExtras(bundle);
						activity.startActivity(intent);
						return;
					}
				}
			}else{
				if(!DeviceUtils.isSdCardMounted()){
					Toast.makeText(activity.getApplicationContext(),activity.getString(R.string.sdcarderror),Toast.LENGTH_LONG).show();
					return;
				}
				
				if(!DeviceUtils.hasEnoughSpace(file.getSize())){
					Toast.makeText(activity.getApplicationContext(),activity.getString(R.string.sdcardnofree),Toast.LENGTH_LONG).show();
					return;
				}
				
				/** 检查缓存中是否存在该文件*/
				File tempDir = new File(DeviceUtils.getTempDirPath()+"/" + AppConstants.appName + "/temp/");
				File tempFile = new File(DeviceUtils.getTempDirPath()+"/" + AppConstants.appName + "/temp/" + file.getName());
				// A file name that resolves outside the temp directory, for example one containing
				// "..", is refused with the open-file error.
				if(!isInsideDir(tempDir, tempFile)){
					Toast.makeText(activity.getApplicationContext(),activity.getString(R.string.onopenfile),Toast.LENGTH_LONG).show();
					return;
				}
				// A cached copy is reused only when its length equals the remote size. Any other
				// existing copy is deleted and the file is fetched again.
				if(tempFile.exists() && tempFile.length() == file.getSize()){
					try {
						Uri uri = Uri.fromFile(tempFile);
				    	Intent intent = new Intent("android.intent.action.VIEW"); 
				    	intent.setDataAndType(uri, resolver.getMimeType(pf.getFileMime())); 
				    	activity.startActivity(intent);
					} catch (Exception e) {
						// Reached for example when no app handles the MIME type, and shown as an
						// open-file error.
						Toast.makeText(activity.getApplicationContext(),activity.getString(R.string.onopenfile),Toast.LENGTH_LONG).show();
					}
				}else{
					if(tempFile.exists()){
						tempFile.delete();
					}
					Intent intent = new Intent(activity, LoadFileActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("pcfile", pf);
					intent.putExtras(bundle);
					activity.startActivity(intent);
				}
			}
			
			// Reached after media and other-file handling, and after an image with no matching
			// URL; the early returns above skip it.
			StatReporter.getInstance().schedule(53, activity.getApplicationContext());
			
		}else{
			/** 普通目录*/
			StringBuilder buffer = new StringBuilder(activity.currentPath);
			if(!activity.currentPath.equals("")){
				buffer.append("\\");
			}
			buffer.append(file.getName());
			activity.currentPath = buffer.toString();
			
			activity.showLoading(activity.getString(R.string.query_file));
			
			// The same request choice as the path bar listener: code 5 when
			// PCDiskManagerActivity.mode is non-zero, otherwise 1.
			if(PCDiskManagerActivity.mode != 0){
				activity.executeRequest(5, null);
			}else{
				activity.executeRequest(1, null);	
			}
		}
	}
}
