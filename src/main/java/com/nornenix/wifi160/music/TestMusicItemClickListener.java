/*
 * Opens MusicActivity for the tapped row, passing the whole testItems array as "urls" and the row
 * position as "index".
 */
package com.nornenix.wifi160.music;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class TestMusicItemClickListener implements AdapterView.OnItemClickListener {

	final TestMusicActivity activity;

	TestMusicItemClickListener(TestMusicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent it = new Intent(activity.getApplicationContext(),
				MusicActivity.class);
		// Mp3Item being Serializable lets the array travel in the Intent.
		it.putExtra("urls", activity.testItems);
		it.putExtra("index", position);
		activity.startActivity(it);
	}
}
