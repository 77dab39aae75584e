package com.nornenix.wifi160.filebrowser;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.model.SlideState;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 手机的存储列表。每个已挂载的存储是一个 SlideState：title 为根路径，subtitle 为名称，
 * visible 为手机自带存储（SD 卡为 false），posY 为总字节数。
 */
public final class StorageLister {

	private Context context;

	public StorageLister(Context context) {
		this.context = context;
	}

	public List<SlideState> getStorageList() {
		List<SlideState> storages = new ArrayList<SlideState>();
		StorageManager manager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
		for (StorageVolume volume : manager.getStorageVolumes()) {
			File dir = volume.getDirectory();
			if (dir == null || !Environment.MEDIA_MOUNTED.equals(volume.getState())) {
				continue;
			}
			StatFs stat = new StatFs(dir.getPath());
			SlideState ss = new SlideState();
			ss.setTitle(dir.getPath());
			ss.setSubtitle(context.getString(volume.isRemovable() ? R.string.sd_card : R.string.phone_memory));
			ss.setVisible(!volume.isRemovable());
			ss.setPosY(stat.getTotalBytes());
			storages.add(ss);
		}
		return storages;
	}

	/** 可用/总大小，如 "1.50 G/8.00 G" */
	public static String getStorageInfo(String path) {
		StatFs stat = new StatFs(path);
		double gb = 1024.0 * 1024.0 * 1024.0;
		return String.format(Locale.US, "%.2f G/%.2f G", stat.getAvailableBytes() / gb, stat.getTotalBytes() / gb);
	}
}
