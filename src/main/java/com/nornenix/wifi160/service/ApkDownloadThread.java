/*
 * Downloads an update package from the given URL into an apk folder under external storage and
 * reports back to the owning UpdateService through its updateHandler. It writes into
 * service.downloadedFile, reads service.downloading to stop the copy early, and updates
 * service.progress as bytes arrive. The handler receives message 3 with a percentage during the
 * copy, message 2 with the file when the copy ends normally, or message 4 with an error text on
 * any exception.
 */
package com.nornenix.wifi160.service;

import android.os.Environment;
import android.os.Message;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.config.AppConstants;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class ApkDownloadThread extends Thread {

	private final String downloadUrl;

	final UpdateService service;

	ApkDownloadThread(UpdateService updateservice, String s) {
		super();
		service = updateservice;
		downloadUrl = s;
	}

	@Override
	public final void run() {
		try {
			DefaultHttpClient defaulthttpclient = new DefaultHttpClient();
			HttpResponse httpresponse = defaulthttpclient.execute(
					new HttpGet(downloadUrl));
			// Any status outside 200–299 becomes an IOException, so the catch sends message 4
			// instead of saving an error page as the package.
			int statusCode = httpresponse.getStatusLine().getStatusCode();
			if (statusCode < 200 || statusCode >= 300)
				throw new IOException("HTTP status " + statusCode);
			HttpEntity httpentity = httpresponse.getEntity();
			// Total size, used as the divisor for the percentage.
			long l = httpentity.getContentLength();
			InputStream inputstream = httpentity.getContent();
			if (inputstream != null) {
				File file = new File(Environment.getExternalStorageDirectory(),
						(new StringBuilder("/")).append(
								AppConstants.appName).append("/apk").toString());
				if (!file.exists() && !file.isDirectory())
					file.mkdir();
				// The saved name is the URL text after its last slash, so a URL ending in
				// "/app-2.apk" is saved as apk/app-2.apk in the app's folder.
				service.downloadedFile = new File(
						Environment.getExternalStorageDirectory(),
						(new StringBuilder("/")).append(
								AppConstants.appName).append("/apk/").append(
								downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1)).toString());
				// Any earlier file with that name is deleted so the download starts from an empty
				// file.
				if (service.downloadedFile.exists())
					service.downloadedFile.delete();
				service.downloadedFile.createNewFile();
				BufferedInputStream bufferedinputstream = new BufferedInputStream(
						inputstream);
				FileOutputStream fileoutputstream = new FileOutputStream(
						service.downloadedFile);
				BufferedOutputStream bufferedoutputstream = new BufferedOutputStream(
						fileoutputstream);
				long l1 = 0L;
				byte abyte0[] = new byte[1024];
				do {
					int i = bufferedinputstream.read(abyte0);
					// The copy ends at end of stream, or as soon as service.downloading is true.
					if (i == -1 || service.downloading)
						break;
					bufferedoutputstream.write(abyte0, 0, i);
					l1 += i;
					// Example: 30,720 of 1,000,000 bytes gives (int) 3.072 = 3.
					int j = (int) (((double) l1 / (double) l) * 100D);
					// Progress is sent only after it grows by at least 3 points, which limits
					// notification updates to about 34 per download.
					if (j - service.progress >= 3) {
						service.progress = j;
						Message message3 = service.updateHandler
								.obtainMessage(3, Integer.valueOf(j));
						service.updateHandler.sendMessage(message3);
					}
				} while (true);
				bufferedoutputstream.flush();
				bufferedoutputstream.close();
				fileoutputstream.flush();
				fileoutputstream.close();
				inputstream.close();
				bufferedinputstream.close();
			}
			// When downloading is still false the finished file goes to the handler for install;
			// otherwise the partial file is deleted and no message is sent.
			if (!service.downloading) {
				Message message1 = service.updateHandler.obtainMessage(2,
						service.downloadedFile);
				service.updateHandler.sendMessage(message1);
			} else {
				service.downloadedFile.delete();
			}
		} catch (ClientProtocolException clientprotocolexception) {
			Message message = service.updateHandler.obtainMessage(4,
					service.getString(R.string.failed_to_download_the_update_file));
			service.updateHandler.sendMessage(message);
		} catch (IOException ioexception) {
			Message message2 = service.updateHandler.obtainMessage(4,
					service.getString(R.string.failed_to_download_the_update_file));
			service.updateHandler.sendMessage(message2);
		} catch (Exception exception) {
			Message message4 = service.updateHandler.obtainMessage(4,
					service.getString(R.string.failed_to_download_the_update_file));
			service.updateHandler.sendMessage(message4);
		}
		return;
	}
}
