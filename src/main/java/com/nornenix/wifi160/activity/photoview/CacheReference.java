/*
 * A soft bitmap reference that carries the key BitmapCache.purge uses to remove its entry.
 */
package com.nornenix.wifi160.activity.photoview;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;

/**
 * SoftReference会自动收集，不会内存溢出
 * 
 * */
final class CacheReference extends SoftReference<Bitmap> {
	String key;

	protected CacheReference() {
		super(null);
	}
}
