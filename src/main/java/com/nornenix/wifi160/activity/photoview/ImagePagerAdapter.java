/*
 * Supplies ViewPager pages for the activity's photoItems. Each page inflates a layout holding a
 * PhotoView and a spinner and adds it to the container. It then rewrites the item's path into a
 * loadable URL and hands it to the shared ImageLoader2, with an ImageLoadStateListener for the
 * spinner. The inflated layout itself is the page key: isViewFromObject compares it by identity
 * and destroyItem removes it.
 */
package com.nornenix.wifi160.activity.photoview;

import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.imageview.PhotoView;
import com.nornenix.wifi160.util.image.ImageLoader2;

final class ImagePagerAdapter extends PagerAdapter {

	final ViewPagerActivity activity;
	private LayoutInflater inflater;

	public ImagePagerAdapter(ViewPagerActivity activity) {
		this.activity = activity;
		inflater = activity.getLayoutInflater();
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
	public Object instantiateItem(ViewGroup view, int position) {
		System.out.println("---instantiateItem---" + position);
		View imageLayout = inflater.inflate(R.layout.item_pager_image, view,
				false);

		PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.image);

		final ProgressBar spinner = (ProgressBar) imageLayout
				.findViewById(R.id.loading);
		imageView.setOnLongClickListener(new ImageLongClickListener(this)); 
		view.addView(imageLayout, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);  
		// 规范化路径中的斜杠并转义空格
		String url = activity.photoItems.get(position).getPath();
		url = url.replace("\\/", "/");
		url = url.replace("\\", "/");
		url = url.replace("//", "/");
		url = url.replace("http:/", "http://");
		url = url.replace(" ", "%20");
		Log.d("nimei", "url=" + url);
		ImageLoader2.getImageLoader().displayImage(url, imageView,
				new ImageLoadStateListener(this, spinner));
		return imageLayout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
