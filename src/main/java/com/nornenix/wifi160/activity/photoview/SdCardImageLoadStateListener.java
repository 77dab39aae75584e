/*
 * Ties one sd-card pager page's spinner to the image loader's callbacks: visible from the start of
 * loading, gone after success or failure. A failure also raises a short toast, its text looked up
 * through the adapter's activity according to the failure type.
 */
package com.nornenix.wifi160.activity.photoview;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nornenix.wifi160.R;

final class SdCardImageLoadStateListener extends SimpleImageLoadingListener {
	final SdCardPagerAdapter adapter;
	private final ProgressBar progressBar;

	SdCardImageLoadStateListener(SdCardPagerAdapter sdCardPagerAdapter,
			ProgressBar spinner) {
		adapter = sdCardPagerAdapter;
		progressBar = spinner;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// Stays null unless the failure type is one of the five cases below.
		String message = null;
		switch (failReason.getType()) {
		case IO_ERROR:
			message = adapter.activity.getString(R.string.image_read_write_err);
			break;
		case DECODING_ERROR:
			message = adapter.activity.getString(R.string.image_err);
			break;
		case NETWORK_DENIED:
			message = adapter.activity.getString(R.string.network_err);
			break;
		case OUT_OF_MEMORY:
			message = adapter.activity.getString(R.string.picture_is_too_large);
			break;
		case UNKNOWN:
			message = adapter.activity.getString(R.string.load_image_err);
			break;
		}
		Toast.makeText(adapter.activity, message, Toast.LENGTH_SHORT).show();

		// The spinner is hidden on the failure path too, after the toast is queued.
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		progressBar.setVisibility(View.VISIBLE);
	}
}
