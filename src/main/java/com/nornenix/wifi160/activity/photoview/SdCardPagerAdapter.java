/*
 * Supplies pages for the sd-card activity's photoItems. Each page inflates the image layout, is
 * added to the container, and loads its item's path through the shared ImageLoader2, with a
 * SdCardImageLoadStateListener toggling its spinner. The inflated layout is also the page key, so
 * isViewFromObject compares by identity and destroyItem removes that same view.
 */
package com.nornenix.wifi160.activity.photoview;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.imageview.PhotoView;
import com.nornenix.wifi160.util.image.ImageLoader2;

final class SdCardPagerAdapter extends PagerAdapter {
	final ViewPagerSdCardActivity activity;
	private LayoutInflater inflater;

	public SdCardPagerAdapter(ViewPagerSdCardActivity sdCardActivity) {
		activity = sdCardActivity;
		inflater = sdCardActivity.getLayoutInflater();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);

	}

	@Override
	public int getCount() {
		return activity.photoItems.size();
	}

	@Override
	public Object instantiateItem(ViewGroup view, int pos) {
		View imageLayout = inflater.inflate(R.layout.item_pager_image, view,
				false);
		PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.image);
		final ProgressBar spinner = (ProgressBar) imageLayout
				.findViewById(R.id.loading);
		view.addView(imageLayout, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);  
		// The path goes to the loader as stored, without the slash and space rewriting the network
		// pager applies, and no long-press listener is set.
		String p = activity.photoItems.get(pos).getPath();
		ImageLoader2.getImageLoader().displayImage(p, imageView,
				new SdCardImageLoadStateListener(this, spinner));
		return imageLayout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
