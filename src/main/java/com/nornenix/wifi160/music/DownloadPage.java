/*
 * Builds the download page from views in MusicActivity's layout and keeps two lists of Mp3Item:
 * downloadingItems for transfers in progress and downloadedItems for files found by MusicScanner.
 * Saved songs are drawn as rows in downloadedContainer. addDownloading adds a row to
 * downloadingContainer and starts a DownloadTask for it. All rows share one DownloadClickListener,
 * which reads the tags set here, and the delete dialog's listeners work on these same lists and
 * containers.
 */
package com.nornenix.wifi160.music;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nornenix.wifi160.R;

import java.util.ArrayList;
import java.util.List;

public final class DownloadPage {
	private View titleBackButton;
	MusicActivity activity;
	LinearLayout downloadingContainer;
	LinearLayout downloadedContainer;
	List<Mp3Item> downloadedItems;
	AlertDialog deleteDialog;
	public List<Mp3Item> downloadingItems;
	View selectedView;
	View downloadPageView;
	
	public DownloadPage(MusicActivity activity) {
		this.activity = activity;
		downloadingContainer = (LinearLayout) activity.findViewById(R.id.downloading);
		downloadedContainer = (LinearLayout) activity.findViewById(R.id.downloaded);
		
		titleBackButton = activity.findViewById(R.id.download_title_btn_left);
		downloadPageView = activity.findViewById(R.id.page_download);
		// clickListener is a field initializer, and field initializers run before the constructor
		// body, so it is already set here.
		titleBackButton.setOnClickListener(clickListener);
		deleteDialog = new AlertDialog.Builder(activity)
		.setTitle(activity.getString(R.string.friendlly_tip))
		.setMessage(activity.getString(R.string.download_delete_tip))
		.setPositiveButton(android.R.string.ok, new DeleteConfirmListener(this))
		.setNegativeButton(android.R.string.cancel, new CancelDeleteListener(this))
		.setCancelable(false)
		.create();
		// Runs after the containers are found, because it draws rows into downloadedContainer.
		loadDownloadedItems();
	}


	private Handler handler = new Handler(new DownloadHandlerCallback(this));

	OnClickListener clickListener = new DownloadClickListener(this);
	
	/**
	 * Converts bytes to megabytes rounded to one decimal. For example, 5,767,168 bytes gives 5.5
	 * and so "5.5M". 1,500,000 bytes gives 1.4305, which times 10 rounds to 14, so "1.4M". Zero
	 * gives "0.0M".
	 */
	public final static String formatSize (long size) {
		float sizeM = Math.round(size / 1024F / 1024F * 10f) / 10f;
		return new StringBuilder().append(sizeM).append("M").toString();
	}
	
	private void loadDownloadedItems() {
		downloadingItems = new ArrayList<Mp3Item>();
		downloadedItems = new ArrayList<Mp3Item>();
		Mp3Item[] songs = MusicScanner.listMusicFiles();
		// If the scan returns null, both lists stay empty and no rows are drawn.
		if (songs != null) {
			for (int i = 0; i < songs.length; i++) {
				downloadedItems.add(songs[i]);
			}
			showDownloadedItems();
		}
		
	}
	
	final void showDownloadedItems() {
		// Rebuilds every row from downloadedItems, so callers can change the list and then redraw.
		downloadedContainer.removeAllViews();
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		for (int i = 0; i < downloadedItems.size(); i++) {
			View downloadedView = View.inflate(activity, R.layout.item_downloading, null);
			TextView titleView = (TextView) downloadedView.findViewById(R.id.tv_title);
			View deleteBtn = downloadedView.findViewById(R.id.item_delete);
			View progressParent = downloadedView.findViewById(R.id.pb_content);
			// Saved rows reuse the downloading layout with its progress area hidden.
			progressParent.setVisibility(View.GONE);
			titleView.setText(downloadedItems.get(i).getName());
			titleView.setOnClickListener(clickListener);
			deleteBtn.setOnClickListener(clickListener);
			// Both views carry the Mp3Item. The title's tag supplies the playlist index, and the
			// delete button's tag marks the row as saved rather than in progress.
			titleView.setTag(downloadedItems.get(i));
			deleteBtn.setTag(downloadedItems.get(i));
			downloadedContainer.addView(downloadedView, params);
		}
	}


	public final void addDownloading(Mp3Item item) {
		downloadingItems.add(item);
		View downloadingView = View.inflate(activity, R.layout.item_downloading, null);
		TextView titleView = (TextView) downloadingView.findViewById(R.id.tv_title);
		TextView progressView = (TextView) downloadingView.findViewById(R.id.tv_download_progress);
		View deleteBtn = downloadingView.findViewById(R.id.item_delete);
		deleteBtn.setOnClickListener(clickListener);
		ProgressBar progressBar = (ProgressBar) downloadingView.findViewById(R.id.pb);
		titleView.setText(item.getName());
		DownloadTask task = new DownloadTask(this, item, progressBar, progressView);
		// Tagging the button with the task, not the item, is how DownloadClickListener recognises
		// a row that is still downloading.
		deleteBtn.setTag(task);
		// onPostExecute is posted to this UI thread, so the row below is added before the task can
		// remove it.
		task.execute();
		downloadingContainer.addView(downloadingView);
	}
	
}
