/*
 * Routes clicks on the download page. The back button plays the hide animation, and a row's delete
 * button either cancels a running DownloadTask or asks before deleting a saved file. A saved title
 * starts playback over all downloaded items, beginning with that title.
 */
package com.nornenix.wifi160.music;

import android.os.AsyncTask;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.nornenix.wifi160.R;

final class DownloadClickListener implements OnClickListener {
	final DownloadPage page;
	DownloadClickListener(DownloadPage page) {this.page = page;}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.download_title_btn_left:
			Animation anim = AnimationUtils.loadAnimation(page.activity, R.anim.anim_hide_download);
			anim.setAnimationListener(new HideAnimationListener(this));
			page.activity.findViewById(R.id.page_download).startAnimation(anim);
			break;
			
		case R.id.item_delete:
			// DownloadPage tags a downloading row's button with its task and a saved row's button
			// with its Mp3Item, and this tag tells the two cases apart.
			Object tag = v.getTag();
			//下载中
			if (tag instanceof AsyncTask) {
				DownloadTask task = (DownloadTask) tag;
				task.cancel(true);
				View itemView = (View) v.getParent().getParent();
				page.downloadingContainer.removeView(itemView);
				page.activity.player.onDownloadComplete(task.item.getPath());
			//已下载
			} else {
				// selectedView must be set before the dialog shows, because DeleteConfirmListener
				// reads it on confirm.
				page.selectedView = v;
				page.deleteDialog.show();
			}
			break;
	
		case R.id.tv_title:
			Mp3Item[] playList = new Mp3Item[page.downloadedItems.size()];
			for (int i = 0; i < playList.length; i++) {
				playList[i] = page.downloadedItems.get(i);
			}
			// The tag is the same object held in downloadedItems, so indexOf gives the clicked
			// song's position as the start index.
			page.activity.player.setPlaylist(playList, page.downloadedItems.indexOf(v.getTag()));
			// Hides the page at once, without the animation used by the back button.
			page.downloadPageView.setVisibility(View.GONE);
			
		}
	}
}
