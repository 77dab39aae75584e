package com.nornenix.wifi160.filebrowser;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.model.SlideState;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 手机的存储列表。手机存储和外置SD卡，每个已挂载的存储是一个 SlideState：title 为根路径，subtitle 为名称，
 * visible 为手机自带存储（SD 卡为 false），posY 为总字节数。
 */
public final class StorageLister {

	private Context context;

	public StorageLister(Context context) {
		this.context = context;
	}

	public List<SlideState> getStorageList() {
		List<SlideState> storages = new ArrayList<SlideState>();
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			add(storages, Environment.getExternalStorageDirectory(), true);
		}
		// 外置SD卡：系统在 SECONDARY_STORAGE 中列出其挂载路径
		String secondary = System.getenv("SECONDARY_STORAGE");
		if (secondary != null) {
			for (String path : secondary.split(":")) {
				File dir = new File(path);
				if (dir.isDirectory() && dir.canRead()) {
					add(storages, dir, false);
				}
			}
		}
		return storages;
	}

	private void add(List<SlideState> storages, File dir, boolean internal) {
		StatFs stat = new StatFs(dir.getPath());
		SlideState ss = new SlideState();
		ss.setTitle(dir.getPath());
		ss.setSubtitle(context.getString(internal ? R.string.phone_memory : R.string.sd_card));
		ss.setVisible(internal);
		ss.setPosY((long) stat.getBlockCount() * stat.getBlockSize());
		storages.add(ss);
	}

	/** 可用/总大小，如 "1.50 G/8.00 G" */
	public static String getStorageInfo(String path) {
		StatFs stat = new StatFs(path);
		double gb = 1024.0 * 1024.0 * 1024.0;
		long block = stat.getBlockSize();
		return String.format(Locale.US, "%.2f G/%.2f G", stat.getAvailableBlocks() * block / gb,
				stat.getBlockCount() * block / gb);
	}
}
