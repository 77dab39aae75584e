/*
 * Shows one image named by the "url" extra and lets the user share, save or open it. onCreate
 * derives imageFileName from the URL, starts ImageCacheThread on the shared pool and attaches a
 * ZoomableImageView with its listener and adapter. Each of the three actions works on the file of
 * that name under the app's temp/cache directory. onProgress(-1) posts message 1 to
 * ImageLoadHandler, and onDestroy recycles any bitmap still held.
 */
package com.nornenix.wifi160;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.activity.callback.ProgressListener;
import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.activity.imageview.ZoomableImageView;
import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.file.MimeTypeResolver;
import com.nornenix.wifi160.net.download.FileDownloader3;
import com.nornenix.wifi160.util.FileUtils;

import java.io.File;
import java.net.URLDecoder;

/**
 * 图片查看 包含分享，保存，打开功能
 * 
 */


public class ImageActivity extends BaseActivity implements View.OnClickListener,
		ProgressListener {
	ImageView imageView = null;

	private ZoomableImageView imageViewController;
	private Matrix imageMatrix = null;

	FileDownloader3 imageInfo = null;
	String imageUrl = null;
	String imageFileName = null;
	/**
	 * Recycled in onDestroy if set, so it must not be drawn after the activity is destroyed.
	 */
	Bitmap bitmap = null;

	// 分享，保存，打开
	private LinearLayout shareLayout = null, saveLayout = null,
			openLayout = null;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_capture_screen);
		imageView = (ImageView) findViewById(R.id.imageview);
		saveLayout = (LinearLayout) findViewById(R.id.linear1);
		shareLayout = (LinearLayout) findViewById(R.id.linear2);
		openLayout = (LinearLayout) findViewById(R.id.linear3);
		saveLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		openLayout.setOnClickListener(this);
		Intent intent = getIntent();
		imageUrl = intent.getStringExtra("url");

		// Backslashes become slashes so the name after the last '/' is found. The name is then
		// URL-decoded and cut before the last '?', so the URL must contain one; for example,
		// '.../a%20b.jpg?x=1' gives 'a b.jpg'.
		imageUrl = imageUrl.replace("\\", "/");
		imageFileName = URLDecoder.decode(imageUrl.substring(
				imageUrl.lastIndexOf("/") + 1));
		imageFileName = imageFileName.substring(imageFileName
				.lastIndexOf("\\") + 1, imageFileName.lastIndexOf("?"));
		AppContext.threadPool.execute(loadThread);
		imageViewController = new ZoomableImageView(imageView);
		imageViewController.addImageViewListener(new ImageViewListener(this));
		imageViewController.addImageViewAdapter(new ImageViewAdapter(this));
	}

	@Override
	public void onClick(View v) {
		// Every action needs the URL read in onCreate; without it, clicks are ignored.
		if (imageUrl == null)
			return;
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.linear2:
			intent.setAction(Intent.ACTION_SEND);
			intent.setType("image/*");
			// Shares the cached copy as a file URI through a chooser.
			String path = AppConstants.externalStoragePath + "/"
					+ AppConstants.appName + "/temp/cache/" + imageFileName;
			Uri imageUri = Uri.fromFile(new File(path));
			intent.putExtra(Intent.EXTRA_STREAM, imageUri);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(Intent.createChooser(intent, getString(R.string.share)));
			break;
		case R.id.linear1:
			String originalPath = AppConstants.externalStoragePath + "/"
					+ AppConstants.appName + "/temp/cache/" + imageFileName;
			// Creates the Capture directory when it is absent, then copies the cached file there
			// and shows the destination in a toast.
			File file = new File(AppConstants.externalStoragePath + "/"
					+ AppConstants.appName + "/Capture/");
			if (!file.exists() || !file.isDirectory()) {
				file.mkdirs();
			}
			String destPath = AppConstants.externalStoragePath + "/"
					+ AppConstants.appName + "/Capture/" + imageFileName;
			new FileUtils();
			FileUtils.copyFile(originalPath, destPath);
			Toast.makeText(getApplicationContext(),
					this.getString(R.string.picture_has_been_saved_to_the_sd_card)
							+ AppConstants.appName + "/Capture/" + imageFileName,
					Toast.LENGTH_LONG).show();
			break;
		case R.id.linear3:
			File f = new File(AppConstants.externalStoragePath + "/"
					+ AppConstants.appName + "/temp/cache/" + imageFileName);
			MimeTypeResolver mimeTypeResolver = new MimeTypeResolver();
			// Opening happens only when the cached file exists. The MIME type comes from the
			// extension including its dot, so 'a b.jpg' gives '.jpg'. A name without a dot makes
			// substring throw, which, like a missing viewer, ends in the error toast.
			if (f.exists()) {
				try {
					Uri imageUri2 = Uri.fromFile(f);
					intent.setAction(android.content.Intent.ACTION_VIEW);
					String type = mimeTypeResolver
							.getMimeType(f.getName().substring(
									f.getName().lastIndexOf("."),
									f.getName().length()));
					intent.setDataAndType(imageUri2, type);
					startActivity(intent);
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(),
							this.getString(R.string.onopenfile), Toast.LENGTH_LONG)
							.show();
				}
			}
			break;
		}
	}

	private Thread loadThread = new ImageCacheThread(ImageActivity.this);
	private Handler imageHandler = new ImageLoadHandler(ImageActivity.this);

	@Override
	protected void onDestroy() {
		if (bitmap != null) {
			bitmap.recycle();
		}

		super.onDestroy();
	}

	/**
	 * This screen does not use per-task progress.
	 */
	@Override
	public final void onProgress(int taskId, long state, String data) {

	}

	@Override
	public final void onProgress(int state) {
		// Only state -1 is forwarded, as a message with what=1; every other state is ignored.
		Message message = null;
		switch (state) {
		case -1:
			message = new Message();
			message.what = 1;
			imageHandler.sendMessage(message);
			break;
		default:
			break;
		}
	}

}
