/*
 * Shows a list built from four fixed sample items, each a file name paired with a remote address.
 * The array is filled before the adapter and the item-click listener are created, and both receive
 * this activity.
 */
package com.nornenix.wifi160.music;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.nornenix.wifi160.R;

public class TestMusicActivity extends Activity {
	ListView listView;
	Mp3Item[] testItems;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_music);
		listView = (ListView) findViewById(R.id.listview);
		testItems = new Mp3Item[4];
		testItems[0] = new Mp3Item("22.mp3", "http://music.baidu.com/data/music/file?link=http://yinyueshiting.baidu.com/data2/music/124383790/124380645248400128.mp3?xcode=99f492c9c54bee568c54c9f650864f302f7167fd0a01384c&song_id=124380645");
		testItems[1] = new Mp3Item("33.mp3", "http://203.0.113.1:8080/haha/33.mp3");
		testItems[2] = new Mp3Item("44.mp3", "http://203.0.113.1:8080/haha/44.mp3");
		testItems[3] = new Mp3Item("55.mp3", "http://203.0.113.1:8080/haha/55.mp3");
		listView.setAdapter(new TestMusicAdapter(this));
		listView.setOnItemClickListener(new TestMusicItemClickListener(this));
	}
}
