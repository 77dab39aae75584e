/*
 * Plays a playlist of Mp3Item tracks through one MediaPlayer and drives the music screen's
 * buttons, seek bar and labels. setPlaylist or a button press picks an index, prepareCurrent
 * resets the player and starts asynchronous preparation, and onPrepared starts playback and
 * fetches tag info for network tracks. Completion and error callbacks then advance according to
 * the play mode. A ProgressUpdateThread polls the position and posts it, like the ID3 info, to the
 * handler. bindActivity attaches view references and release drops them, so most code outside
 * onClick checks views or the activity for null; playState mirrors the MediaPlayer state for the
 * seek and polling code.
 */
package com.nornenix.wifi160.music;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nornenix.wifi160.LoginActivity;
import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.music.id3.Id3Info;
import com.nornenix.wifi160.music.id3.Id3Reader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Random;

public final class MusicPlayer implements MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnPreparedListener, View.OnClickListener {
	
	/**
	 * Evaluated once at class load from the external storage root; MusicScanner lists this folder
	 * and prepareCurrent checks it for tracks already downloaded.
	 */
	public static String musicDir = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + File.separator + "160WiFi" + File.separator + "music";

	MediaPlayer mediaPlayer;

	/**
	 * Track length in ms from the last onPrepared, used as the seek bar maximum and to scale the
	 * buffering percent.
	 */
	private int duration;

	/**
	 * Last position in ms polled by ProgressUpdateThread; setPlaylist and the seek listener put
	 * the bar back to it.
	 */
	int position;

	TextView timeView;

	private ImageView downloadListButton;

	private ImageView musicTypeButton;

	private int playType = 2; // 播放模式(1:单曲 2:列表 3:随机 ) 默认为列表

	public ImageView downloadButton;

	private View downloadPage;

	SeekBar progressBar;

	private ImageView pauseButton;

	private View previousButton;

	private View nextButton;

	private ProgressUpdateThread progressThread;

	private Resources resources;

	String durationText;

	/**
	 * Tag info last delivered by a what=2 message; setPlaylist reuses it to refill the labels
	 * without parsing again.
	 */
	Id3Reader currentMusicInfo;

	MusicActivity activity;

	private SharedPreferences preferences;

	TextView authorView;

	TextView musicNameView;

	TextView specialView;

	int index;

	Mp3Item[] playlist;

	/**
	 * Written here and read by the seek listener and polling thread; only STARTED and PAUSED allow
	 * position reads and seeking.
	 */
	PlayState playState = PlayState.NONE;

	private Context context;

	/**
	 * Handler(Callback) binds to the constructing thread's Looper; PlayerMessageHandler handles
	 * what=0 (position) and what=2 (tag info).
	 */
	Handler handler = new Handler(new PlayerMessageHandler(this));

	public MusicPlayer(Context _context) {
		this.context = _context;
		resources = context.getResources();
		initPlayer();
		// Polling starts before any activity is bound; it only posts once a seek bar is attached.
		progressThread = new ProgressUpdateThread(this);
		progressThread.start();
	}

	static String formatTime(int time) {
		// Truncates ms to whole seconds and pads to two digits; minutes are not wrapped into
		// hours, e.g. 125000 gives "02:05" and 3723000 gives "62:03".
		int second = time / 1000;
		int minute = second / 60;
		second = second % 60;
		String sMinute = minute < 10 ? "0" + minute : "" + minute;
		String sSecond = second < 10 ? "0" + second : "" + second;
		return sMinute + ":" + sSecond;
	}

	private void initPlayer() {
		// A fresh player with all four listeners attached; onError calls this again after
		// releasing the failed one.
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnBufferingUpdateListener(this);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnErrorListener(this);
	}

	/**
	 * 是否是合法的文件名字符串
	 * 
	 * @param str 要检查的字符串
	 * @return true:合法 false:非法
	 */
	public static boolean isSafeFileName(String str) {
		// Returns false if any character is one of the five in the array or U+FFFD, the Unicode
		// replacement character; e.g. "My Song" fails on the space, and an empty string returns
		// true. Callers replace a title that fails with the file name.
		boolean isSafe = true;
		char[] safeCharacters = { '"', '?', ' ', '\'', '&' };
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			for (int j = 0; j < safeCharacters.length; j++) {
				if (c == safeCharacters[j]) {
					isSafe = false;
				}
			}

			if (c == 65533) {
				isSafe = false;
			}
		}
		return isSafe;
	}

	/**
	 * Resets the player for playlist[index] and starts asynchronous preparation, so playback
	 * begins later in onPrepared. Local files get their tags read here on the calling thread,
	 * network URLs later through StreamFetchTask. An exception is only printed, leaving playState
	 * at the step reached, e.g. IDLE if setDataSource throws.
	 */
	private void prepareCurrent() {
		// 本地文件：读取前100块数据解析歌曲信息，解析失败时以文件名作为标题
		playState = PlayState.NONE;
		try {
			// Labels are cleared first so the previous track's text never stays on screen for a
			// track whose tags arrive late or not at all.
			if (activity != null) {
				authorView.setText("");
				musicNameView.setText("");
				specialView.setText("");
			}
			// URLUtil.isNetworkUrl accepts only http and https, so everything else is opened as a
			// local file and shown as already downloaded.
			if (!URLUtil.isNetworkUrl(playlist[index].getPath())) {
				if (downloadButton != null) {
					downloadButton
							.setImageResource(R.drawable.mp3_downloaded);
					downloadButton.setEnabled(false);
				}
				File file = new File(playlist[index].getPath());
				FileInputStream in = new FileInputStream(file);
				ByteArrayOutputStream out = new ByteArrayOutputStream(102400);
				int sum = 0;
				byte[] buffer = new byte[1024];
				int readIndex = 0;
				// read may return fewer than 1024 bytes, so parsing runs on the 101st read, not at
				// exactly 100 KB; a file that ends earlier posts no message and the labels stay
				// blank. The 102400 is only the initial capacity.
				while ((readIndex = in.read(buffer)) != -1) {
					if (sum < 100) {
						out.write(buffer, 0, readIndex);
						sum++;
					} else {
						byte[] musicData = out.toByteArray();
						Id3Reader currentMusicInfo = new Id3Reader(musicData);
						if (!currentMusicInfo.parse()
								|| !isSafeFileName(currentMusicInfo.getTitle())) {
							currentMusicInfo.setInfo(new Id3Info(playlist[index]
									.getName().replaceAll(".mp3", ""), "", "", ""));
						}
						Message msg = new Message();
						msg.what = 2;
						msg.obj = currentMusicInfo;
						handler.sendMessage(msg);
						break;
					}
				}
				in.close();
			} else {
				if (downloadButton != null) {
					downloadButton.setVisibility(View.VISIBLE);
					// An item queued on the download page shows as downloading; otherwise the
					// button depends on whether a file of that name already exists in musicDir.
					if (activity.downloadPage != null
							&& activity.downloadPage.downloadingItems
									.contains(playlist[index])) {
						downloadButton
								.setImageResource(R.drawable.mp3_downloading);
						downloadButton.setEnabled(false);
					} else {
						// 根据文件存不存在设置下载按钮状态
						File file = new File(musicDir, playlist[index]
								.getName());
						if (file.exists()) {
							downloadButton
									.setImageResource(R.drawable.mp3_downloaded);
							downloadButton.setEnabled(false);
						} else {
                            downloadButton.setImageResource(R.drawable.mp3_download);
                            downloadButton.setEnabled(true);
						}
					}
				}
				// 检查WiFi是否可用
				boolean isWifiConnect = false;
				if (context != null) {
					ConnectivityManager manager = (ConnectivityManager) context
							.getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo networkinfo = manager
							.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
					if (networkinfo != null) {
						isWifiConnect = networkinfo.isAvailable();
					}
				}
				// Network URLs are not prepared at all without Wi-Fi; the previous track is stopped
				// and playback does not advance.
				if (!isWifiConnect) {
					if (activity != null) {
						Toast.makeText(context,
								resources.getString(R.string.wifi_diconnecttioned),
								Toast.LENGTH_SHORT).show();
					}
					mediaPlayer.reset();
					playState = PlayState.IDLE;
					return;
				}
			}

			if (progressBar != null) {
				progressBar.setSecondaryProgress(0);
				progressBar.setProgress(0);
				// Placeholder maximum until onPrepared replaces it with the real duration.
				progressBar.setMax(1000000);
			}
			// reset puts the player back to idle from any state, which setDataSource requires;
			// each playState write records how far the sequence got.
			mediaPlayer.reset();
			playState = PlayState.IDLE;
			mediaPlayer.setDataSource(playlist[index].getPath());
			playState = PlayState.INITIALIZED;
			// Returns at once; onPrepared or onError follows later.
			mediaPlayer.prepareAsync();
			playState = PlayState.PREPARING;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void playRandom() {
		if (timeView != null) {
			timeView.setText("00:00/00:00");
		}
		Random random = new Random();
		// Any index, including the current one, can come up again; an empty playlist makes nextInt
		// throw.
		index = random.nextInt(playlist.length);
		prepareCurrent();
	}

	private void playNext() {
		if (playType == 3) {
			playRandom();
		} else {
			if (timeView != null) {
				timeView.setText("00:00/00:00");
			}
			// Wraps past the end, e.g. with 5 tracks index 4 becomes 5 and then 0.
			index++;
			if (index == playlist.length) {
				index = 0;
			}
			prepareCurrent();
		}
	}

	/**
	 * Drops every view and the activity, so later callbacks find null and skip the UI; the
	 * MediaPlayer and polling thread are left running.
	 */
	public final void release() {
		previousButton = null;
		nextButton = null;
		pauseButton = null;
		progressBar = null;
		authorView = null;
		musicNameView = null;
		specialView = null;
		downloadButton = null;
		downloadListButton = null;
		musicTypeButton = null;
		downloadPage = null;
		timeView = null;
		musicTypeButton = null;
		activity = null;
	}

	public final void bindActivity(Context _activity) {
		// The Context must be a MusicActivity or the cast throws; this must run before any click,
		// since onClick uses preferences and the view fields without null checks.
		activity = (MusicActivity) _activity;
		preferences = activity.getSharedPreferences("mp3", Context.MODE_PRIVATE);
		this.previousButton = activity.findViewById(R.id.previous);
		this.nextButton = activity.findViewById(R.id.next);
		this.pauseButton = (ImageView) activity.findViewById(R.id.pause);
		this.downloadButton = (ImageView) activity
				.findViewById(R.id.download_item);
		this.downloadListButton = (ImageView) activity
				.findViewById(R.id.download_list);
		this.musicTypeButton = (ImageView) activity
				.findViewById(R.id.music_type);
		this.progressBar = (SeekBar) activity.findViewById(R.id.progress);
		this.downloadPage = activity.findViewById(R.id.page_download);
		this.authorView = (TextView) activity.findViewById(R.id.music_author);
		this.musicNameView = (TextView) activity.findViewById(R.id.music_name);
		this.specialView = (TextView) activity.findViewById(R.id.music_special);
		this.timeView = (TextView) activity.findViewById(R.id.tv_time);

		this.previousButton.setOnClickListener(this);
		this.nextButton.setOnClickListener(this);
		this.pauseButton.setOnClickListener(this);
		this.downloadButton.setOnClickListener(this);
		this.downloadListButton.setOnClickListener(this);
		this.musicTypeButton.setOnClickListener(this);
		this.progressBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));

		// Restores the saved mode, defaulting to 2 (list); a stored value outside 1 to 3 leaves
		// the icon from the layout.
		playType = preferences.getInt("mp3_play_type", 2);
		if (playType == 2) {
            musicTypeButton.setImageResource(R.drawable.mp3_type_list);
        } else if (playType == 1) {
            musicTypeButton.setImageResource(R.drawable.mp3_type_single);
        } else if (playType == 3) {
            musicTypeButton.setImageResource(R.drawable.mp3_type_random);
        }

	}

	/**
	 * 路径与当前播放的歌曲相同时，恢复下载按钮为可下载状态
	 * 
	 * @param savePath 歌曲路径
	 */
	public final void onDownloadComplete(String savePath) {
		// Only the current item's path is compared, so a finished download of another track leaves
		// the button as it is.
		if (savePath.equals(playlist[index].getPath())) {
			if (downloadButton != null) {
				downloadButton.setImageResource(R.drawable.mp3_download);
				downloadButton.setEnabled(true);
			}
		}
	}

	/**
	 * Same index and a playlist with the same paths is treated as returning to the track already
	 * loaded, so the UI is restored instead of restarting playback.
	 */
	public final void setPlaylist(Mp3Item[] items, int _index) {
		// All four conditions must hold to restore; e.g. the same items reopened at index 2 while
		// track 2 is loaded refill the bar, button and labels. With no cached tag info or no bound
		// activity the track is prepared again instead.
		if (this.index == _index && this.playlist != null
				&& playlist.length == items.length && samePaths(playlist, items)) {
			if (this.progressBar != null) {
				this.progressBar.setMax(duration);
				this.progressBar.setProgress(position);
			}
			if (this.pauseButton != null) {
				if (this.mediaPlayer.isPlaying()) {
					pauseButton.setImageResource(R.drawable.stop_icon);
				} else {
					// Tag 1 marks the button as showing the start icon, which the pause case of
					// onClick reads to resume.
					pauseButton.setTag(1);
					pauseButton.setImageResource(R.drawable.start_icon);
				}
			}
			if (activity != null && currentMusicInfo != null) {
				authorView.setText(currentMusicInfo.getArtist());
				musicNameView.setText(currentMusicInfo.getTitle());
				specialView.setText(currentMusicInfo.getAlbum());
			} else {
				prepareCurrent();
			}
		} else {
			index = _index;
			playlist = items;
			prepareCurrent();
		}
	}

	/**
	 * Walks a's length only, so callers must check that the lengths match first, as setPlaylist
	 * does; a null path equals only a null path.
	 */
	private static boolean samePaths(Mp3Item[] a, Mp3Item[] b) {
		for (int i = 0; i < a.length; i++) {
			String p = a[i].getPath();
			if (p == null ? b[i].getPath() != null : !p.equals(b[i].getPath())) {
				return false;
			}
		}
		return true;
	}

	@Override
	public final void onBufferingUpdate(MediaPlayer mp, int percent) {
		if (progressBar != null) {
			// Buffered part as a share of duration, e.g. 200000 ms at 45 % gives 90000.
			progressBar.setSecondaryProgress(duration * percent / 100);
		}
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.previous:
			// Random mode ignores direction; otherwise the index steps back and wraps, e.g. 0
			// becomes the last index.
			if (playType == 3) {
				playRandom();
			} else {
				if (timeView != null) {
					timeView.setText("00:00/00:00");
				}
				index--;
				if (index < 0) {
					index = playlist.length - 1;
				}
				prepareCurrent();
			}
			break;
		case R.id.next:
			playNext();
			break;
		case R.id.download_item:
			// The DownloadPage object lives on the activity and is created on first use;
			// downloadPage here is the layout view, made visible before the show animation starts.
			if (activity.downloadPage == null) {
				activity.downloadPage = new DownloadPage(activity);
			}
			downloadPage.setVisibility(View.VISIBLE);
			Animation down = AnimationUtils.loadAnimation(activity,
					R.anim.anim_show_download);
			downloadPage.startAnimation(down);
			// The button is marked busy before the item is queued; onDownloadComplete enables it
			// again.
			downloadButton.setImageResource(R.drawable.mp3_downloading);
			downloadButton.setEnabled(false);
			activity.downloadPage.addDownloading(playlist[index]);
			break;
		case R.id.download_list:
			if (activity.downloadPage == null) {
				activity.downloadPage = new DownloadPage(activity);
			}
			downloadPage.setVisibility(View.VISIBLE);
			Animation anim = AnimationUtils.loadAnimation(activity,
					R.anim.anim_show_download);
			downloadPage.startAnimation(anim);
			break;
		case R.id.music_type:
			// Cycles list (2), single (1), random (3), back to list, and saves under the key
			// bindActivity reads; commit writes synchronously.
			SharedPreferences.Editor editor = preferences.edit();
			if (playType == 2) {
				playType = 1;
				musicTypeButton.setImageResource(R.drawable.mp3_type_single);
				Toast.makeText(activity, activity.getString(R.string.mp3_mode_single),
						Toast.LENGTH_SHORT).show();
			} else if (playType == 1) {
				playType = 3;
				musicTypeButton.setImageResource(R.drawable.mp3_type_random);
				Toast.makeText(activity, activity.getString(R.string.mp3_mode_random),
						Toast.LENGTH_SHORT).show();
			} else if (playType == 3) {
				playType = 2;
				musicTypeButton.setImageResource(R.drawable.mp3_type_list);
				Toast.makeText(activity, activity.getString(R.string.mp3_mode_list),
						Toast.LENGTH_SHORT).show();
			}
			editor.putInt("mp3_play_type", playType);
			editor.commit();
			break;
		case R.id.pause:
			// A missing tag counts as 0. Tag 1 resumes only from PAUSED, but the icon turns to
			// stop either way; otherwise pausing happens only while the player reports playing.
			int pauseTag = 0;
			if (v.getTag() != null) {
				pauseTag = (Integer) v.getTag();
			}
			if (pauseTag == 1) {
				if (playState == PlayState.PAUSED) {
					mediaPlayer.start();
					playState = PlayState.STARTED;
				}
				v.setTag(0);
				((ImageView) v).setImageResource(R.drawable.stop_icon);
			} else {
				if (mediaPlayer.isPlaying()) {
					if (playState == PlayState.STARTED) {
						mediaPlayer.pause();
						playState = PlayState.PAUSED;
					}
					v.setTag(1);
					((ImageView) v).setImageResource(R.drawable.start_icon);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		// Playback continues only if BaseActivity.taskList has an entry at taskIndex; otherwise a
		// link error is shown, LoginActivity opens and nothing further is prepared.
		playState = PlayState.COMPLETED;
		if (!BaseActivity.taskList.isEmpty()
				&& BaseActivity.taskIndex >= 0
				&& BaseActivity.taskList.size() > BaseActivity.taskIndex) {
			if (playType == 2) {
				playNext();
			} else if (playType == 1) {
				// Single mode prepares the same index again, replaying the track.
				prepareCurrent();
			} else if (playType == 3) {
				playRandom();
			}
			if (timeView != null) {
				timeView.setText("00:00/00:00");
			}
		} else {
			if (activity != null) {
				Toast.makeText(activity, activity.getString(R.string.link_error), Toast.LENGTH_SHORT).show();
				Intent i = new Intent(activity, LoginActivity.class);
				activity.startActivity(i);
			}
		}
	}

	@Override
	public final boolean onError(MediaPlayer mp, int what, int extra) {
		// The failed player is released and replaced rather than reset, then the next track is
		// tried; returning true marks the error handled, so MediaPlayer does not also call
		// onCompletion.
		playState = PlayState.ERROR;
		mediaPlayer.release();
		initPlayer();
		playNext();
		return true;
	}

	@Override
	public final void onPrepared(MediaPlayer mp) {
		playState = PlayState.PREPARED;
		mediaPlayer.start();
		playState = PlayState.STARTED;
		// Duration is only valid after preparation, so the bar's maximum switches from the
		// placeholder to ms here; pauseButton and progressBar are set together in bindActivity, so
		// checking one covers both.
		this.duration = mediaPlayer.getDuration();
		durationText = formatTime(duration);
		if (pauseButton != null) {
			pauseButton.setImageResource(R.drawable.stop_icon);
			progressBar.setMax(duration);
			progressBar.setProgress(0);
			progressBar.setSecondaryProgress(0);
		}
		String path = playlist[index].getPath();
		// Network tracks get tags from a background read of the stream start; local files are
		// fully available, so the whole bar counts as buffered and seeking anywhere is allowed.
		if (URLUtil.isNetworkUrl(path)) {
			StreamFetchTask task = new StreamFetchTask(this);
			task.execute(path);
		} else {
			if (progressBar != null) {
				progressBar.setSecondaryProgress(duration);
			}
		}
	}
}
