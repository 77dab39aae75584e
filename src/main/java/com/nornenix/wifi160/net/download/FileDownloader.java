/*
 * Downloads a URL into a file under the app's external storage folder and resumes from the
 * existing file's length with an HTTP Range request. start cleans up the URL, prepares the folder
 * and file, then runs fetch on the calling thread. fetch streams the body to disk and reports
 * through listener with code -3 for progress, -1 for finished and -2 for cancelled or failed. It
 * resets status to 0 when done.
 */
package com.nornenix.wifi160.net.download;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

import org.apache.http.client.ClientProtocolException;

import com.nornenix.wifi160.activity.callback.ProgressListener;
import com.nornenix.wifi160.activity.config.AppConstants;

public final class FileDownloader {
	private File file = null;
	private boolean isCancelled = false;
	private ProgressListener listener = null;
	private long totalSize = 0;
	//下载状况（0：停止；1：下载中）
	public int status = 0;

	public final void start(String urlPath, ProgressListener listener,String folderName,long endSize) {
		this.listener = listener;
		this.totalSize = 0;
		this.status = 1;//下载中
		urlPath = urlPath.replace("\\/", "/");
		urlPath = urlPath.replace("\\", "/");
		urlPath = urlPath.replace("//", "/");
		urlPath = urlPath.replace("http:/", "http://");
		
		File folder = new File(AppConstants.externalStoragePath+"/" + AppConstants.appName + "/" + folderName);
	    if (!folder.exists() && !folder.isDirectory()) {
		     folder.mkdirs();
		}
	    file = new File(AppConstants.externalStoragePath+"/" + AppConstants.appName + "/" + folderName+"/"+urlPath.substring(urlPath.lastIndexOf("/")+1));
	    
	    // An existing file's length replaces the caller's endSize, so the download resumes where
	    // the file ends.
	    if(this.file.exists()){
	    	endSize = this.file.length();
	    }
	    else{
        try {
			this.file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	    }
		this.fetch(urlPath,endSize);
	}
	
	 //下载文件 
	private void fetch(String imgUrl,long endSize) {
		BufferedInputStream bis = null;
		InputStream is = null;
		FileOutputStream os = null;
		BufferedOutputStream bos = null;
				try {
					URL url = new URL(imgUrl);				
					// The multi-argument URI constructor quotes characters, such as spaces, that
					// are illegal in a URL.
					URI uri = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(), url.getQuery(), url.getRef());
					url = uri.toURL();
					
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.setConnectTimeout(5 * 1000);
					conn.setRequestMethod("GET");  
					conn.setRequestProperty( 
							"Accept", 
							"image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*" 
							); 
					conn.setRequestProperty("Accept-Language", "");  
					conn.setRequestProperty("Referer", url.toString()); 
					conn.setRequestProperty("Charset", "UTF-8"); 
					// Asks only for bytes from endSize onward; an endSize of 0 requests the whole
					// file.
					conn.setRequestProperty("Range", "bytes="+endSize+"-");
					conn.setRequestProperty( 
							"User-Agent", 
							"Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)" 
							); 					
					conn.setRequestProperty("Connection", "Keep-Alive");					
					is = conn.getInputStream();
					if (is != null) {
						bis = new BufferedInputStream(is);
						// Appending needs a 206 reply; if the server ignores Range and sends the
						// whole body, the file is overwritten instead of getting the data twice.
						os = new FileOutputStream(this.file, endSize > 0 && conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL);//在已有的文件后添加
						bos = new BufferedOutputStream(os);
						byte[] bytes = new byte[1024];
						int len = -1;

						while ((len = bis.read(bytes)) != -1) {
							if (isCancelled) {
								break;
							}
							bos.write(bytes, 0, len);

							
							// totalSize counts only the bytes from this session, and progress is
							// reported only when it lands exactly on a multiple of 512000, for
							// example after 500 full 1024-byte reads.
							totalSize += len;
							if(totalSize%(1024*500)==0)
							listener.onProgress(-3, this.totalSize,this.file.getPath());
						}
						listener.onProgress(-1);
					}

					if (!isCancelled) {
						listener.onProgress(-1, 0, this.file.getPath());
					} else {
						listener.onProgress(-2, this.totalSize, this.file.getPath());
					}

				} catch (ClientProtocolException e) {
					e.printStackTrace();
					listener.onProgress(-2);
				} catch (IOException e) {
					e.printStackTrace();
					listener.onProgress(-2);
				} 
				 catch (Exception e) {
						e.printStackTrace();
						listener.onProgress(-2);
					} 
				finally {
					// Runs on success, cancel and failure, so status always returns to 0.
					status = 0;
					try {
						if (bos != null) {
							bos.flush();
							bos.close();
						}
						if (os != null) {
							os.flush();
							os.close();
						}
						if (is != null) {
							is.close();
						}
						if (bis != null) {
							bis.close();
						}

					} catch (IOException e) {
						e.printStackTrace();
					}
				}	
	}
}
