/*
 * Downloads one Mp3Item from its URL into MusicPlayer.musicDir on a background thread and reports
 * each chunk to a ProgressBar and a size label on its row. download returns true only when the
 * bytes received equal the advertised content length, and partial or cancelled files are removed.
 * onPostExecute then drops the row from DownloadPage. On success it puts a local-path item at the
 * front of downloadedItems and redraws the list, updating the player's download button when one
 * exists.
 */
package com.nornenix.wifi160.music;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nornenix.wifi160.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

final class DownloadTask extends AsyncTask<String, Integer, Boolean> {
	public Mp3Item item;
	final DownloadPage page;
	ProgressBar progressBar;
	TextView sizeText;
	long contentLength;
	
	public DownloadTask(DownloadPage page, Mp3Item item, ProgressBar progressBar, TextView sizeText) {
		super();
		this.page = page;
		this.item = item;
		this.progressBar = progressBar;
		this.sizeText = sizeText;
	}
	
	private Boolean download () {
		try {
			URL url = new URL(item.getPath());
			URLConnection uc = url.openConnection();
			HttpURLConnection connection = (HttpURLConnection) uc;
			File saveDir = new File(MusicPlayer.musicDir);
			if (!saveDir.exists()) {
				saveDir.mkdirs();
			}
			File saveFile = new File(saveDir, item.getName());
			// A name that resolves outside the music directory, such as one beginning with "../",
			// is refused before any file is created.
			if (!isInsideDir(saveDir, saveFile)) {
				return false;
			}
			// Records whether this run made the file, so that an unknown-length failure removes
			// only a file it created.
			boolean created = false;
			if (!saveFile.exists()) {
				created = saveFile.createNewFile();
			}
			contentLength = connection.getContentLength();
			// getContentLength returns -1 when no length is sent; a known length also sets the
			// progress bar's maximum.
			if (contentLength != -1) {
				progressBar.setMax((int) contentLength);
				FileOutputStream outstream = new FileOutputStream(saveFile);
				long received = 0;
				try {
					InputStream instream = connection.getInputStream();
					byte[] buffer = new byte[1024];
					int length = -1;
					while((length = instream.read(buffer)) != -1) {
						if (isCancelled()) {
							break;
						}
						outstream.write(buffer, 0, length);
						received += length;
						// Publishes the chunk size, not the running total; onProgressUpdate adds
						// it to the bar.
						publishProgress( length);
					}
					instream.close();
				} finally {
					outstream.close();
					// A cancelled or short transfer deletes its partial file, so only complete
					// files stay in the directory.
					if (isCancelled() || received != contentLength) {
						saveFile.delete();
					}
				}
				return received == contentLength;
			} else {
				if (created) {
					saveFile.delete();
				}
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Compares canonical paths. The added trailing separator stops a sibling such as
	 * /x/music2/a.mp3 from matching the base /x/music.
	 */
	private static boolean isInsideDir(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}
	
	@Override
	protected final Boolean doInBackground(String... params) {
		return download();
	}
	
	@Override
	protected final void onPostExecute(Boolean success) {
		super.onPostExecute(success);
		// The row view is three levels above the progress bar in the row layout.
		View itemView = (View) progressBar.getParent().getParent().getParent();
		page.downloadingContainer.removeView(itemView);
		if (isCancelled() &&
				page.activity.player != null && page.activity.player.downloadButton != null) {
			page.activity.player.downloadButton.setImageResource(R.drawable.mp3_download);
			page.activity.player.downloadButton.setEnabled(true);
			page.downloadingItems.remove(item);
		} else {
			if (success) {
				// The saved copy gets a local path built from the music directory and the name,
				// and goes in at index 0 so it is listed first.
				Mp3Item downloadedItem = new Mp3Item(item.getName(), MusicPlayer.musicDir+File.separator+item.getName());
				page.downloadedItems.add(0, downloadedItem);
				page.showDownloadedItems();
				if ( page.activity.player != null && page.activity.player.downloadButton != null) {
					page.activity.player.downloadButton.setImageResource(R.drawable.mp3_downloaded);
					page.activity.player.downloadButton.setEnabled(false);
				}
			} else {
				if ( page.activity.player != null && page.activity.player.downloadButton != null) {
					page.activity.player.downloadButton.setImageResource(R.drawable.mp3_download);
					page.activity.player.downloadButton.setEnabled(true);
					
					Toast.makeText(page.activity, item.getName()+page.activity.getResources().getString(R.string.download_failed), Toast.LENGTH_SHORT).show();
				}
			
			}
			page.downloadingItems.remove(item);
		}
	}
	
	@Override
	protected final void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		// Adds each chunk to the bar. For example, progress 2048 plus a 1024-byte chunk gives
		// 3072, shown as "0.0M/5.5M" for a 5,767,168-byte file.
		progressBar.setProgress(progressBar.getProgress() + values[0]);
		sizeText.setText(String.valueOf(DownloadPage.formatSize((long) progressBar.getProgress())) + "/" +DownloadPage.formatSize(contentLength));
	}
	
}
