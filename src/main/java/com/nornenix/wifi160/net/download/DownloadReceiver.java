/*
 * Reacts to broadcasts with the configured action by starting a new thread that hands the intent
 * to the owning downloader, so the handling runs outside onReceive.
 */
package com.nornenix.wifi160.net.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nornenix.wifi160.activity.config.AppConstants;

final class DownloadReceiver extends BroadcastReceiver {
   final FileDownloader2 owner;

   DownloadReceiver(FileDownloader2 owner) {
      this.owner = owner;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      if(intent.getAction().equals(AppConstants.tcpFileDataKey)) {
         try {
            // Each matching broadcast replaces the owner's worker reference with the new thread.
            this.owner.worker = new DownloadThread(this, intent);
            this.owner.worker.start();
         } catch (Exception e) {
         }
      }

   }
}
