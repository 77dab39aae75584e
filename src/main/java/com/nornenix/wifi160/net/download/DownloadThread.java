/*
 * Passes one broadcast intent to the downloader's folder-response handler on its own thread,
 * reaching the downloader through the receiver that started it.
 */
package com.nornenix.wifi160.net.download;

import android.content.Intent;

final class DownloadThread extends Thread {
   private final Intent intent;
   final DownloadReceiver receiver;

   DownloadThread(DownloadReceiver receiver, Intent intent) {
      this.receiver = receiver;
      this.intent = intent;
   }

   @Override
   public final void run() {
      this.receiver.owner.handleFolderResponse(this.intent);
   }
}
