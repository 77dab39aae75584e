/*
 * Pager over photos already on local storage. Paths come from the intent, and names are the text
 * after the last "/". Share and open act on the file directly instead of downloading it, so the
 * save button is hidden and tapping it only sets mode. onProgress forwards errorType -1 as message
 * 0 to SdCardHandler, and onDestroy clears the bitmap cache and the image loader's caches.
 */
package com.nornenix.wifi160.activity.photoview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.activity.callback.ProgressListener;
import com.nornenix.wifi160.file.MimeTypeResolver;
import com.nornenix.wifi160.util.image.ImageLoader2;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ViewPagerSdCardActivity extends BaseActivity implements
		View.OnClickListener, ProgressListener {
	private ViewPager pager;
	TextView fileNameView;
	List<PhotoItem> photoItems = new ArrayList<PhotoItem>();
	int currentIndex = 0;
	private LinearLayout saveLayout = null;
	private LinearLayout shareLayout = null;
	private LinearLayout openLayout = null;
	private LinearLayout backLayout = null;

	// 控制保存，分享和打开，0：保存，1：分享，2：打开
	int mode = 0;
	
	private Thread loadThread = new SdCardLoadThread(this);

	private Handler messageHandler = new SdCardHandler(this);

	@Override
	public final void onProgress(int errorType, long errorCode, String msg) {
		if (errorType == -1) {
			Message message = new Message();
			message.what = 0;
			messageHandler.sendMessage(message);
		}
	}

	@Override
	public final void onProgress(int progress) {
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();

		switch (v.getId()) {
		case R.id.linear1:
			// Save only records the mode; no download or file action follows.
			mode = 0;
			break;
		case R.id.linear2:
			mode = 1;
			intent.setAction(Intent.ACTION_SEND);
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(
					photoItems.get(currentIndex).getPath()
							.replace("file:///", ""))));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(Intent.createChooser(intent, getString(R.string.share)));
			break;
		case R.id.linear3:
			mode = 2;
			File sdCardFile = new File(photoItems.get(currentIndex).getPath()
					.replace("file:///", ""));

			MimeTypeResolver mimeTypeResolver = new MimeTypeResolver();
			// If the file is missing, nothing happens. The extension keeps its dot, and a name
			// with no dot throws into the catch, which shows the onopenfile toast, as does a
			// missing viewer.
			if (sdCardFile.exists()) {
				try {
					// 打开文件
					Uri uri = Uri.fromFile(sdCardFile);
					intent.setAction(android.content.Intent.ACTION_VIEW);
					String mime = mimeTypeResolver.getMimeType(sdCardFile
							.getName().substring(
									sdCardFile.getName().lastIndexOf("."),
									sdCardFile.getName().length()));
					intent.setDataAndType(uri, mime);
					startActivity(intent);
				} catch (Exception e) {
					// "当前文件无法做此操作"
					Toast.makeText(getApplicationContext(),
							getString(R.string.onopenfile), Toast.LENGTH_LONG)
							.show();
				}
			}
			break;
		case R.id.back:
			// Back only finishes; the cache cleanup happens in onDestroy.
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_view);

		Bundle extras = getIntent().getExtras();

		List<String> img_array = extras.getStringArrayList("pc_photo_path");

		currentIndex = extras.getInt("CurrentPageIndex", 0);

		photoItems.clear();
		Iterator<String> it = img_array.iterator();
		while (it.hasNext()) {
			String str = it.next();
			// Names are neither URL-decoded nor cut at "?". A path with no "/" becomes its own
			// name, since lastIndexOf gives -1 and adding 1 gives 0.
			try {
				String name = str;
				PhotoItem item = new PhotoItem(str, name.substring(name
						.lastIndexOf("/") + 1));
				photoItems.add(item);
			} catch (Exception e) {
				continue;
			}
		}

		saveLayout = (LinearLayout) findViewById(R.id.linear1);
		saveLayout.setVisibility(View.GONE);
		shareLayout = (LinearLayout) findViewById(R.id.linear2);
		openLayout = (LinearLayout) findViewById(R.id.linear3);
		fileNameView = (TextView) findViewById(R.id.file_name);
		// The full name is shown here without abbreviation. currentIndex from the intent must be a
		// valid index into photoItems.
		String filename = photoItems.get(currentIndex).getName();
		fileNameView.setText(filename);
		backLayout = (LinearLayout) findViewById(R.id.back);
		saveLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		openLayout.setOnClickListener(this);
		backLayout.setOnClickListener(this);

		// The layout's pager must be a HackyViewPager for this cast and for reapplying the saved
		// "isLocked" flag below.
		pager = (HackyViewPager) findViewById(R.id.view_pager);
		pager.setOnPageChangeListener(new SdCardPageChangeListener(this));
		pager.setAdapter(new SdCardPagerAdapter(this));
		pager.setCurrentItem(currentIndex);

		if (savedInstanceState != null) {
			boolean isLocked = savedInstanceState.getBoolean("isLocked", false);
			((HackyViewPager) pager).setLocked(isLocked);
		}
	}
	@Override
	protected void onDestroy() {
		BitmapCache.getInstance().purge();
		if(ImageLoader2.getImageLoader() != null) {
			ImageLoader2.getImageLoader().clearMemoryCache();
			ImageLoader2.getImageLoader().clearDiscCache();
		}
		super.onDestroy();
	}
}
