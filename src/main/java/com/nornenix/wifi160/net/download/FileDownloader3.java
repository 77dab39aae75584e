/*
 * Fetches one URL by HTTP GET into a folder under external storage named after dispName, reporting
 * a percentage to the ProgressListener as bytes arrive, then -1 when done or -2 on any exception,
 * including a non-2xx status. Another thread can set cancelled, which is polled between chunks. A
 * cancelled download stops without reporting -1, and its partial file is deleted after the streams
 * close.
 */
package com.nornenix.wifi160.net.download;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import com.nornenix.wifi160.activity.callback.ProgressListener;
import com.nornenix.wifi160.activity.config.AppConstants;

public final class FileDownloader3 {
	private File outputFile = null;
	public boolean cancelled = false;
	private ProgressListener listener = null;

	public final void download( String url, ProgressListener progressListener,
			String dispName, String displayName ) {
		try {
			HttpClient httpclient = new DefaultHttpClient();

			HttpGet httpRequest = new HttpGet( url );

			HttpResponse httpResponse = httpclient.execute( httpRequest );
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			if ( statusCode < 200 || statusCode >= 300 ) {
				throw new IOException( "HTTP status " + statusCode );
			}
			HttpEntity resEntity = httpResponse.getEntity();

			long totalBytes = resEntity.getContentLength();

			InputStream inputStream = resEntity.getContent();

			int size;
			byte[] buf = new byte[1024];
			long readBytes = 0;
			if ( inputStream != null ) {
				File folder = new File( AppConstants.externalStoragePath + "/"
						+ AppConstants.appName + "/" + dispName );
				// Creates the folder along with any missing parent folders.
				if ( !( folder.exists() && folder.isDirectory() ) ) {
					folder.mkdirs();
				}

				url = url.replace( "%20", " " );
				outputFile = new File( AppConstants.externalStoragePath + "/"
						+ AppConstants.appName + "/" + dispName + "/"
						+ displayName );
				// An existing file of the same name is deleted and recreated, so a download never
				// appends to an old file.
				if ( outputFile.exists() ) {
					outputFile.delete();
				}
				outputFile.createNewFile();
				BufferedInputStream is = new BufferedInputStream( inputStream );
				FileOutputStream fileStream = new FileOutputStream( outputFile );
				BufferedOutputStream dest = new BufferedOutputStream( fileStream );
				while ( ( size = is.read( buf ) ) != -1 ) {
					// Checked after each read and before its write, so the chunk just read is
					// dropped.
					if ( cancelled ) {
						break;
					}
					dest.write( buf, 0, size );
					readBytes += size;

					// Percent of the Content-Length received so far: 512 of 2048 bytes gives 25,
					// and the last chunk of a complete download gives 100.
					progressListener.onProgress( (int) ( readBytes / (double) totalBytes * 100 ) );
				}
				dest.flush();
				dest.close();

				fileStream.flush();
				fileStream.close();

				inputStream.close();

				is.close();

				// -1 reports a completed download
				if ( !cancelled ) {
					progressListener.onProgress(-1);
				}
			}
			if ( cancelled ) {
				outputFile.delete();
			}
		} catch ( ClientProtocolException e ) {
			// -2 reports a failed download
			progressListener.onProgress(-2);
			e.printStackTrace();
		} catch ( IOException e ) {
			progressListener.onProgress(-2);
			e.printStackTrace();
		} catch ( Exception e ) {
			progressListener.onProgress(-2);
			e.printStackTrace();
		}
	}
}
