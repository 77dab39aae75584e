/*
 * Opens WebVideoActivity for the tapped row and passes the whole video array, so that screen can
 * step to neighbouring items.
 */
package com.nornenix.wifi160.video;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class VideoListItemClickListener implements AdapterView.OnItemClickListener
{
	final VideoListActivity activity;

	VideoListItemClickListener(VideoListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Intent intent = new Intent(activity.getApplicationContext(), WebVideoActivity.class);
		// The keys urls, isNative and index must match the ones WebVideoActivity.onCreate reads.
		intent.putExtra("urls", activity.videos);
		intent.putExtra("isNative", false);
		intent.putExtra("index", position);
		activity.startActivity(intent);
	}
}
