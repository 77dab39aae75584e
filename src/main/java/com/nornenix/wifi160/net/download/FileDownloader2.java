/*
 * Downloads files from a connected device over HTTP, either a single file with resume support or a
 * whole remote folder tree. For a folder, `start` asks the device for a listing through
 * `CommandSender`, and a broadcast receiver feeds each listing back into `handleFolderResponse`.
 * That method downloads each plain file and asks for each sub-folder's listing in turn. All local
 * paths are built from the shared `BaseActivity.taskList` entry at `taskIndex`. Progress and
 * results go to one `ProgressListener`, where 0 reports bytes so far, -1 success, -2 failure and
 * -3 cancellation.
 */
package com.nornenix.wifi160.net.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.activity.callback.ProgressListener;
import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.net.connection.CommandSender;
import com.nornenix.wifi160.net.vo.FindFolderRsp;
import com.nornenix.wifi160.net.vo.MyFile;
import com.nornenix.wifi160.util.UrlBuilder;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;

import org.apache.http.client.ClientProtocolException;

public final class FileDownloader2 {
   Thread worker;
   private Context context;
   private File targetFile = null;
   /**
    * Set from outside to stop work; the copy loops check it before each write, and the folder loop
    * checks it before each file.
    */
   public boolean cancelled = false;
   public boolean downloading = false;
   private ProgressListener progressListener = null;
   private String remoteBase = null;
   private String sourceUrl = null;
   /**
    * The receiver is handed this instance so a folder listing broadcast can reach
    * `handleFolderResponse`.
    */
   private BroadcastReceiver receiver = new DownloadReceiver(this);
   private boolean receiverRegistered = false;
   /**
    * Counts listings requested but not yet handled; `sendRequest` raises it and
    * `handleFolderResponse` lowers it, and the receiver is dropped when it reaches zero.
    */
   private int pendingListings = 0;

   /**
    * Runs once per listing broadcast and walks its entries in order, stopping at the first one
    * seen after cancellation. Each file is fully copied before the next entry is looked at,
    * because `downloadFromStart` runs in this same call.
    */
   synchronized void handleFolderResponse(Intent intent) {
      FindFolderRsp folderRsp = (FindFolderRsp)intent.getSerializableExtra("findFolderRsp");
      // Only a successful listing whose path lies under the folder being downloaded is used. Any
      // other broadcast is ignored and leaves `pendingListings` unchanged.
      if(!folderRsp.getPathName().equals("") && folderRsp.getPathName().contains(this.remoteBase) && folderRsp.getRetcode() == 0) {
         for(MyFile file : folderRsp.getFileList()) {
            if(!this.cancelled) {
               try {
                  if(file.getIsDir() == 0) {
                     String relativePath = folderRsp.getPathName();
                     // Cutting the remote path at the parent of `remoteBase` keeps the folder's
                     // own name. For example, with `remoteBase` "/sd/DCIM" the parent is "/sd", so
                     // listing "/sd/DCIM/sub" becomes "/DCIM/sub" and file a.jpg maps to
                     // "download/Directory/DCIM/sub/a.jpg".
                     String parentPath = this.remoteBase.substring(0, this.remoteBase.lastIndexOf("/"));
                     relativePath = relativePath.replace(parentPath, "");
                     String downloadPath = "download/Directory".concat(relativePath).concat("/").concat(file.getName());
                     File localFile = new File(AppConstants.externalStoragePath + "/" + AppConstants.appName + "/" + BaseActivity.taskList.get(BaseActivity.taskIndex).getDevicesName() + "/" + downloadPath);
                     // Entries whose names resolve outside the download folder, for example
                     // through "..", are skipped without any download.
                     if(!this.isInsideDownloadFolder(localFile)) {
                        continue;
                     }

                     this.targetFile = localFile;
                     String orgUrl = URLDecoder.decode(this.sourceUrl);
                     String[] urlParts = orgUrl.split("\\?");
                     // The decoded source URL is cut before its last colon, also dropping the one
                     // character just before it. That prefix, the listing path and the file name
                     // go to `UrlBuilder` to form the file's own URL.
                     String newUrl = UrlBuilder.getInstance().buildUrl(urlParts[0].substring(0, urlParts[0].lastIndexOf(":") - 1), folderRsp.getPathName(), file.getName(), this.context);
                     this.downloadFromStart(newUrl);
                  } else {
                     String localPath = folderRsp.getPathName();
                     String hPath = this.remoteBase.substring(0, this.remoteBase.lastIndexOf("/"));
                     localPath = localPath.replace(hPath, "");
                     localPath = "download/Directory" + localPath + "/" + file.getName();
                     String obdFilePath = AppConstants.externalStoragePath + "/" + AppConstants.appName + "/" + BaseActivity.taskList.get(BaseActivity.taskIndex).getDevicesName() + "/" + localPath;
                     File fObdFile = new File(obdFilePath);
                     if(!this.isInsideDownloadFolder(fObdFile)) {
                        continue;
                     }

                     // Creates the local twin of the sub-folder first, so the files later listed
                     // inside it have a parent directory to be written to.
                     if(!fObdFile.exists() && !fObdFile.isDirectory()) {
                        fObdFile.mkdirs();
                     }

                     // Sub folders are listed through another request to the device
                     this.sendRequest(String.valueOf(folderRsp.getPathName()) + "/" + file.getName());
                  }
               } catch (Exception e) {
               }
            } else {
               break;
            }
         }

         // every listing this download asked for has been handled: later ones are not its own
         if(--this.pendingListings == 0) {
            try {
               this.context.unregisterReceiver(this.receiver);
            } catch (IllegalArgumentException e) {
               // the service stopped after the last file and dropped the receiver itself
            }
            this.receiverRegistered = false;
         }
      }
   }

   /**
    * Compares canonical paths, so "." and ".." segments are resolved before the check. A separator
    * is appended to the base so that the base folder itself, or a sibling such as "Directory2", is
    * not counted as inside.
    */
   private boolean isInsideDownloadFolder(File candidate) throws IOException {
      File base = new File(AppConstants.externalStoragePath + "/" + AppConstants.appName + "/" + BaseActivity.taskList.get(BaseActivity.taskIndex).getDevicesName() + "/download/Directory");
      String basePath = base.getCanonicalPath();
      String candidatePath = candidate.getCanonicalPath();
      return candidatePath.startsWith(basePath + File.separator);
   }

   private synchronized void sendRequest(String path) {
      // An index outside the list resets the shared task state, and the following branch then
      // sends nothing.
      if(BaseActivity.taskList.isEmpty() || BaseActivity.taskIndex < 0 || BaseActivity.taskList.size() <= BaseActivity.taskIndex) {
         if(BaseActivity.taskList != null) {
            BaseActivity.taskList.clear();
         }

         BaseActivity.taskIndex = -1;
      }

      if(!BaseActivity.taskList.isEmpty() && BaseActivity.taskList.get(BaseActivity.taskIndex) != null) {
         CommandSender commandSender = CommandSender.getInstance();
         commandSender.setContext(this.context);
         // A return of -1 from `connect` is treated as failure: the shared task list is cleared
         // and no listing is asked for.
         if(CommandSender.connect(BaseActivity.taskList.get(BaseActivity.taskIndex).getIp(), BaseActivity.taskList.get(BaseActivity.taskIndex).getTcpPort()) == -1) {
            if(BaseActivity.taskList != null) {
               BaseActivity.taskList.clear();
            }

            BaseActivity.taskIndex = -1;
         } else {
            IntentFilter filter = new IntentFilter();
            filter.addAction(AppConstants.tcpFileDataKey);
            // registered once: each sub-folder's listing is asked for with the same receiver
            if(this.context != null && !this.receiverRegistered) {
               this.context.registerReceiver(this.receiver, filter);
               this.receiverRegistered = true;
            }

            BaseActivity.taskList.get(BaseActivity.taskIndex).getIp();
            commandSender.findFolder(path, null);
            // Counted only after `findFolder` is issued, so failed connections never leave a
            // listing waiting.
            ++this.pendingListings;
         }
      } else {
         if(BaseActivity.taskList != null) {
            BaseActivity.taskList.clear();
         }

         BaseActivity.taskIndex = -1;
      }

   }

   /**
    * Copies one file into `targetFile`, resuming after whatever bytes that file already holds,
    * then renames it to its final name. `targetFile` must be set before this is called, as `start`
    * does.
    */
   private synchronized void downloadFile(String orgurl, String targetFolder) {
      InputStream is = null;
      BufferedInputStream bis = null;
      FileOutputStream fos = null;
      BufferedOutputStream bos = null;
      String fixedUrl = orgurl.replace("\\/", "/");
      fixedUrl = fixedUrl.replace("\\", "/");
      fixedUrl = fixedUrl.replace("//", "/");
      fixedUrl = fixedUrl.replace("http:/", "http://");

      try {
         String tmpUrl = URLDecoder.decode(fixedUrl);
         tmpUrl = tmpUrl.replace("\\", "/");
         // The number of bytes already on disk becomes the resume offset; a missing file starts at
         // 0 and is created empty.
         long range = 0L;
         if(this.targetFile.exists()) {
            range = this.targetFile.length();
         } else {
            this.targetFile.createNewFile();
         }

         String httpUrl = fixedUrl;
         httpUrl = httpUrl.replace("http://", "");
         // Plus signs are sent as "%20" so spaces are encoded as the server expects in a path.
         httpUrl = httpUrl.replace("+", "%20");
         String nativeUrl = "http://" + httpUrl;
         URL url = new URL(nativeUrl);
         HttpURLConnection urlc = (HttpURLConnection)url.openConnection();
         urlc.setConnectTimeout(5000);
         urlc.setRequestMethod("GET");
         urlc.setRequestProperty("Accept", "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
         urlc.setRequestProperty("Accept-Language", "zh-CN");
         urlc.setRequestProperty("Referer", url.toString());
         urlc.setRequestProperty("Charset", "UTF-8");
         // Resume after the bytes already in the partial file
         String requestString = "bytes=" + range + "-";
         urlc.setRequestProperty("Range", requestString);
         urlc.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
         urlc.setRequestProperty("Connection", "Keep-Alive");
         is = urlc.getInputStream();
         if(is == null) {
            return;
         }

         bis = new BufferedInputStream(is);
         // A server that ignores the Range header answers with the whole file instead of 206. In
         // that case the offset is reset, and the file is opened without append below, so the old
         // bytes are overwritten instead of doubled.
         if(range > 0L && urlc.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
            range = 0L;
         }

         fos = new FileOutputStream(this.targetFile, range > 0L);
         bos = new BufferedOutputStream(fos);
         byte[] buffer = new byte[1024];
         int ch = 0;

         while(true) {
            int len = bis.read(buffer);
            if(len == -1) {
               break;
            }

            if(this.cancelled) {
               break;
            }

            ++ch;
            bos.write(buffer, 0, len);
            range += (long)len;
            // A progress update goes out every 1500 reads of up to 1024 bytes each. Because
            // `range` started at the resume offset, the value reported is the total size on disk,
            // not just the bytes from this session.
            if(ch % 1500 == 0) {
               this.progressListener.onProgress(0, range, URLDecoder.decode(httpUrl));
            }
         }

         bos.flush(); // the whole file is on disk before it is renamed and reported done
         this.downloading = false;
         if(!this.cancelled) {
            // The final name is the text between the last "/" and the last "?" of the decoded URL.
            // For example, ".../dir/a.mp4?sid=1" gives "a.mp4". A URL without "?" makes
            // `substring` throw, and that is reported as -2.
            int startIndex = tmpUrl.lastIndexOf("/");
            int endIndex = tmpUrl.lastIndexOf("?");
            tmpUrl = tmpUrl.substring(startIndex + 1, endIndex);
            File decorder = new File(AppConstants.externalStoragePath + "/" + AppConstants.appName + "/" + targetFolder + "/" + tmpUrl);
            // Renaming drops the `hiddenFolderName` suffix that `start` added, so the file only
            // appears under its real name once it is complete.
            this.targetFile.renameTo(decorder);
            this.progressListener.onProgress(-1, 0L, URLDecoder.decode(httpUrl));
         } else {
            this.progressListener.onProgress(-3, 0L, URLDecoder.decode(httpUrl));
         }
      } catch (ClientProtocolException e) {
         this.progressListener.onProgress(-2);
      } catch (IOException e) {
         e.printStackTrace();
         this.progressListener.onProgress(-2);
      } catch (Exception e) {
         this.progressListener.onProgress(-2);
      } finally {
         try {
            if(bos != null) {
               bos.flush();
               bos.close();
            }

            if(fos != null) {
               fos.flush();
               fos.close();
            }

            if(is != null) {
               is.close();
            }

            if(bis != null) {
               bis.close();
            }
         } catch (IOException closeError) {
            closeError.printStackTrace();
         }

      }

   }

   /**
    * Downloads one folder entry into `targetFile`, always from byte 0. Any earlier copy is deleted
    * first, so the file opened in append mode starts empty. No byte counts are reported, only the
    * final -1, -3 or -2 with the decoded URL.
    */
   private synchronized void downloadFromStart(String orgurl) {
      FileOutputStream fos = null;
      OutputStream os = null;
      InputStream is = null;
      BufferedInputStream bis = null;
      BufferedOutputStream bos = null;
      // The same four-step slash normalization as in `downloadFile` is applied to the URL.
      String tmpUrl = orgurl.replace("\\/", "/");
      tmpUrl = tmpUrl.replace("\\", "/");
      tmpUrl = tmpUrl.replace("//", "/");
      tmpUrl = tmpUrl.replace("http:/", "http://");
      URLDecoder.decode(tmpUrl);

      try {
         if(this.targetFile.exists()) {
            this.targetFile.delete();
         }

         this.targetFile.createNewFile();
         tmpUrl = tmpUrl.replace("http://", "");
         tmpUrl = tmpUrl.replace("+", "%20");
         String httpUrl = "http://" + tmpUrl;
         URL nativeUrl = new URL(httpUrl);
         HttpURLConnection urlc = (HttpURLConnection)nativeUrl.openConnection();
         urlc.setConnectTimeout(5000);
         urlc.setRequestMethod("GET");
         urlc.setRequestProperty("Accept", "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
         urlc.setRequestProperty("Accept-Language", "zh-CN");
         urlc.setRequestProperty("Referer", nativeUrl.toString());
         urlc.setRequestProperty("Charset", "UTF-8");
         String requestString = "bytes=0-";
         urlc.setRequestProperty("Range", requestString);
         urlc.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
         urlc.setRequestProperty("Connection", "Keep-Alive");
         is = urlc.getInputStream();
         if(is == null) {
            return;
         }

         bis = new BufferedInputStream(is);
         fos = new FileOutputStream(this.targetFile, true);
         os = fos;
         bos = new BufferedOutputStream(os);
         byte[] buffer = new byte[1024];

         // A cancel seen here leaves a partial file in place and reports -3.
         while(true) {
            int len1 = bis.read(buffer);
            if(len1 == -1) {
               break;
            }

            if(this.cancelled) {
               break;
            }

            bos.write(buffer, 0, len1);
         }

         bos.flush(); // the whole file is on disk before it is reported done
         this.downloading = false;
         if(!this.cancelled) {
            this.progressListener.onProgress(-1, 0L, URLDecoder.decode(tmpUrl));
         } else {
            this.progressListener.onProgress(-3, 0L, URLDecoder.decode(tmpUrl));
         }
      } catch (ClientProtocolException e) {
         this.progressListener.onProgress(-2, 0L, URLDecoder.decode(tmpUrl));
      } catch (IOException e) {
         e.printStackTrace();
         this.progressListener.onProgress(-2, 0L, URLDecoder.decode(tmpUrl));
      } catch (Exception e) {
         this.progressListener.onProgress(-2, 0L, URLDecoder.decode(tmpUrl));
      } finally {
         try {
            if(bos != null) {
               bos.flush();
               bos.close();
            }

            if(os != null) {
               fos.flush();
               fos.close();
            }

            if(is != null) {
               is.close();
            }

            if(bis != null) {
               bis.close();
            }
         } catch (IOException closeError) {
            closeError.printStackTrace();
         } catch (Exception closeError) {
            closeError.printStackTrace();
         }

      }

   }

   /**
    * Entry point for both modes, and it resets `cancelled` so the same instance can be reused.
    * When `isFolder` is set, `targetPath` is the remote folder. Otherwise `targetPath` is a folder
    * relative to the app directory on external storage.
    */
   public final synchronized void start(String orgURL, ProgressListener progressListener, String targetPath, boolean isFolder, Context context) {
      this.sourceUrl = orgURL;
      this.context = context;
      this.progressListener = progressListener;
      this.downloading = true;
      this.cancelled = false;

      try {
         if(isFolder) {
            this.remoteBase = targetPath;
            // Mirrors only the last segment of the remote folder locally. For example, "/sd/DCIM"
            // becomes ".../download/Directory/DCIM", matching the paths that
            // `handleFolderResponse` builds.
            String path = AppConstants.externalStoragePath + "/" + AppConstants.appName + "/" + BaseActivity.taskList.get(BaseActivity.taskIndex).getDevicesName() + "/download/Directory" + targetPath.substring(targetPath.lastIndexOf("/"));
            File obdFilePath = new File(path);
            if(!obdFilePath.exists() && !obdFilePath.isDirectory()) {
               obdFilePath.mkdirs();
            }

            this.sendRequest(targetPath);
         } else {
            File folder = new File(AppConstants.externalStoragePath + "/" + AppConstants.appName + "/" + targetPath);
            if(!folder.exists() && !folder.isDirectory()) {
               folder.mkdirs();
            }

            String urlStr = URLDecoder.decode(orgURL);
            urlStr = urlStr.replace("\\", "/");
            // The file is written under its URL name plus `hiddenFolderName` until `downloadFile`
            // renames it on success. The name is taken between the last "/" and the last "?", so a
            // URL without "?" throws and is reported as -2.
            this.targetFile = new File(AppConstants.externalStoragePath + "/" + AppConstants.appName + "/" + targetPath + "/" + urlStr.substring(urlStr.lastIndexOf("/") + 1, urlStr.lastIndexOf("?")) + AppConstants.hiddenFolderName);
            this.downloadFile(orgURL, targetPath);
         }
      } catch (Exception e) {
         // Failures while setting up, such as a bad task index or a malformed URL, reach the
         // listener as -2 with no file name.
         this.progressListener.onProgress(-2);
      }

   }
}
