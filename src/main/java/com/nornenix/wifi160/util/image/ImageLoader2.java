package com.nornenix.wifi160.util.image;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nornenix.wifi160.R;

/**
 * 图片加载：AppContext 初始化的 ImageLoader 和列表缩略图的显示选项
 */
public final class ImageLoader2 {

	private static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.image_loading)
			.showImageForEmptyUri(R.drawable.image_loading)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();

	public static ImageLoader getImageLoader() {
		return ImageLoader.getInstance();
	}

	public static DisplayImageOptions getDisplayOptions() {
		return displayOptions;
	}
}
