/*
 * Keeps one lazily created cache of soft-referenced bitmaps keyed by string. Purge empties it and
 * then asks the runtime to collect garbage and run finalizers.
 */
package com.nornenix.wifi160.activity.photoview;

import android.graphics.Bitmap;

import java.lang.ref.ReferenceQueue;
import java.util.Hashtable;

public final class BitmapCache {
	private static BitmapCache instance = null;
	/**
	 * 该MAP用于保存图片数据
	 * */
	private Hashtable<String, CacheReference> entries = new Hashtable<String, CacheReference>();
	/**
	 * 在图片对象被销毁时，会在该队列中记录一条通知
	 * */
	private ReferenceQueue<Bitmap> refQueue = new ReferenceQueue<Bitmap>();

	private BitmapCache() {
	}

	public static BitmapCache getInstance() {
		if(instance == null) {
			instance = new BitmapCache();
		}
		return instance;
	}
	/**
	 * 清理过期数据
	 * */
	public final void purge() {
		CacheReference ref;
		// First drops the entries whose bitmaps the queue reports as already collected. The clear
		// below then removes every remaining entry as well.
		while ((ref = (CacheReference) refQueue.poll()) != null) {
			entries.remove(ref.key);
		}
		entries.clear();
		System.gc();
		System.runFinalization();
	}
 }
