/*
 * Reads the start of a network track over HTTP in the background and posts its ID3 info to the
 * player's handler as a what=2 message, as prepareCurrent does for local files. The task result is
 * always null; only the message carries data.
 */
package com.nornenix.wifi160.music;

import android.os.AsyncTask;
import android.os.Message;

import com.nornenix.wifi160.music.id3.Id3Info;
import com.nornenix.wifi160.music.id3.Id3Reader;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class StreamFetchTask extends AsyncTask<String, Integer, byte[]> {
	
	final MusicPlayer player;

	StreamFetchTask(MusicPlayer player) {
		this.player = player;
	}

	// 读取网络歌曲的前100块数据解析歌曲信息，解析失败时以文件名作为标题
	private byte[] fetchMusicInfo(String... params) {
		try {
			URL url = new URL(params[0]);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.getContentLength();
			InputStream is = connection.getInputStream();
			ByteArrayOutputStream baos = new ByteArrayOutputStream(102400);
			int sum = 0;
			byte[] buffer = new byte[1024];
			int readIndex = 0;
			// Parsing happens on the 101st read, after up to 100 chunks of at most 1024 bytes; a
			// stream that ends earlier posts nothing, and any error is only printed.
			while ((readIndex = is.read(buffer)) != -1) {
				if (sum < 100) {
					baos.write(buffer, 0, readIndex);
					sum++;
				} else {
					byte[] musicData = baos.toByteArray();
					Id3Reader currentMusicInfo = new Id3Reader(musicData);
					if (!currentMusicInfo.parse() || !MusicPlayer.isSafeFileName(currentMusicInfo.getTitle())) {
						// The fallback title comes from the item player.index points to when
						// parsing happens, read from this background thread.
						currentMusicInfo.setInfo(new Id3Info(player.playlist[player.index]
										.getName().replaceAll(".mp3", ""), "", "", ""));
					}
					Message msg = new Message();
					msg.what = 2;
					msg.obj = currentMusicInfo;
					player.handler.sendMessage(msg);
					break;
				}
			}
			is.close();
			baos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected final byte[] doInBackground(String... params) {
		return fetchMusicInfo(params);
	}
}
